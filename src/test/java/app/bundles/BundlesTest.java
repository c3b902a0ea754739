/*
 * Writes one bundle offer to Firestore, opens the bundles list and checks how its single row shows
 * the price, the total days and both discount lines. It then checks that sharing the row sends a
 * chooser whose text repeats the offer.
 */
package app.bundles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.AppTestRunner;
import com.sellalia.R;
import com.sellalia.Waits;
import com.sellalia.gym_user_ui.bundles.BundlesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import store.StoreTestData;

@RunWith(AppTestRunner.class)
public class BundlesTest {

    @Test
    public void offersListPricesAndBonusDaysAndTheButtonAsksForTheBundle() {
        StoreTestData.signedInOnline();
        Map<String, Object> gold = new HashMap<>();
        gold.put("subName", "Gold");
        gold.put("price", "150,000.00 L.L");
        gold.put("validity", "30 Days");
        gold.put("notes", "All classes");
        gold.put("days", "7 Days");
        gold.put("discountPercent", "10");
        gold.put("discountPrice", "120000");
        // Every field is a display string, except discountPrice, a plain number that the row
        // formats.
        FirebaseFirestore.getInstance().collection("BUNDLES").document("gold").set(gold);

        BundlesActivity activity = Robolectric.buildActivity(BundlesActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.bundles_rv);
        Waits.until(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("150,000.00 L.L", ((TextView) row.findViewById(R.id.bundle_price_tv)).getText().toString());
        // The row joins validity's 30 with the days text: "30 Days" and "7 Days" give "Total Days:
        // 30 + 7 Days".
        assertEquals("Total Days: 30 + 7 Days", ((TextView) row.findViewById(R.id.bundle_days_tv)).getText().toString());
        assertEquals("SAVE 10% + GAIN 7 Days FREE!!", ((TextView) row.findViewById(R.id.bundle_discount_tv)).getText().toString());
        // The 20% is what 120,000 saves on 150,000 (30,000 of 150,000), not discountPercent's 10,
        // and the new price gains a thousands separator.
        assertEquals("LIMITED TIME DISCOUNT 20% OFF\nNEW PRICE LBP 120,000", ((TextView) row.findViewById(R.id.special_discount_tv)).getText().toString());

        row.findViewById(R.id.share_bundle_iv).performClick();
        Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share goes through a chooser, so the text sits on the wrapped intent in
        // EXTRA_INTENT.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("*Gold*\n150,000.00 L.L\nTotal Days: 30 + 7 Days\nAll classes"));
        // The text ends with the app's store listing link.
        assertTrue(text, text.endsWith("https://play.google.com/store/apps/details?id=com.sellalia"));
    }
}
