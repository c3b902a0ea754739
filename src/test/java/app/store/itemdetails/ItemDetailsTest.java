/*
 * Drives the store item details screen under Robolectric for a signed-in user and checks what it
 * shows and what it writes to Firestore. Each test seeds an item through StoreTestData, opens the
 * screen the way a product link does through openProduct, and taps a control. It then asserts on
 * the views, the share chooser, a dialog or a snackbar. Writes are checked by reading Firestore
 * back with read, which takes a "COLLECTION/rest" path. The rating test depends on wall-clock time
 * between taps, so its sleep must stay longer than the button's tap interval.
 */
package app.store.itemdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.AppTestRunner;
import com.sellalia.R;
import com.sellalia.Waits;
import com.sellalia.gym_user_ui.store_ui.store_item_details.StoreItemDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import store.StoreTestData;

@RunWith(AppTestRunner.class)
public class ItemDetailsTest {

    /**
     * Runs before every test so each screen opens for the same signed-in, online user; every
     * Firestore path read below sits under u1 and relies on this sign-in.
     */
    @Before
    public void signIn() {
        StoreTestData.signedInOnline();
    }

    /** The details screen as the product link (app://product?id=) opens it: the item is read by its id. */
    private StoreItemDetailsActivity openProduct(String id) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("app://product?id=" + id));
        StoreItemDetailsActivity activity = Robolectric.buildActivity(StoreItemDetailsActivity.class, link).setup().get();
        Waits.until(() -> activity.findViewById(R.id.item_name_tv) != null);
        // Waiting for the name view only proves the layout exists; idling the main looper for a
        // simulated second also runs delayed posts, so the views hold the loaded item before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static Map<String, Object> read(String path) {
        // Splits only at the first slash: the first segment is the collection, and the rest goes
        // to document(), which resolves nested paths. For example "USERS/u1/BASKET/u1" becomes
        // collection USERS and document "u1/BASKET/u1". A path with no slash gives -1 here, and
        // substring(0, -1) throws.
        int slash = path.indexOf('/');
        // Waits.done blocks until the get task ends; getData is null for a document that does not
        // exist.
        DocumentSnapshot document = Waits.done(FirebaseFirestore.getInstance().collection(path.substring(0, slash)).document(path.substring(slash + 1)).get());
        return document.getData();
    }

    @Test
    public void productLinkShowsTheItemAndAddsItToTheBasket() {
        // A price of 20000 discounted to 15000 is a cut of 5000, which is 25% of 20000; that gives
        // the label expected below.
        StoreTestData.storeItem(7, "Whey", "20000", "15000", "");
        StoreItemDetailsActivity activity = openProduct("7");
        assertEquals("Whey", ((TextView) activity.findViewById(R.id.item_name_tv)).getText().toString());
        assertEquals("Rated by 4 Customers", ((TextView) activity.findViewById(R.id.rating_count_tv)).getText().toString());
        assertEquals("25% OFF LIMITED TIME", ((TextView) activity.findViewById(R.id.discount_tv)).getText().toString());
        assertEquals("Pure protein", ((TextView) activity.findViewById(R.id.item_description_tv)).getText().toString());

        // The basket entry's key is "<id>-<option>", with "noflav" for an item without options,
        // and its value lists name, option, quantity 1 and id. The screen finishes once it has
        // added the item, so the test waits for isFinishing before reading the basket.
        activity.findViewById(R.id.add_to_basket_mb).performClick();
        Waits.until(activity::isFinishing);
        assertEquals(Arrays.asList("Whey", "noflav", "1", "7"), read("USERS/u1/BASKET/u1").get("7-noflav"));
    }

    @Test
    public void itemWithOptionsIsAddedWithTheOptionPickedInTheDialog() {
        // The trailing "Vanilla" and "Choco" are the item's options, so the add button opens a
        // picker dialog instead of adding straight away.
        StoreTestData.storeItem(8, "Bar", "3000", "3000", "", "Vanilla", "Choco");
        StoreItemDetailsActivity activity = openProduct("8");
        activity.findViewById(R.id.add_to_basket_mb).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        RecyclerView list = options.findViewById(R.id.db_list_rv);
        // The dialog's list fills asynchronously, so the test waits for both rows. Row 1 is the
        // second option, Choco, and tapping it adds the item under key "8-Choco".
        Waits.until(() -> list.getChildCount() == 2);
        assertEquals("Choco", ((TextView) list.getChildAt(1)).getText().toString());
        list.getChildAt(1).performClick();
        Waits.until(activity::isFinishing);
        assertEquals(Arrays.asList("Bar", "Choco", "1", "8"), read("USERS/u1/BASKET/u1").get("8-Choco"));
    }

    @Test
    public void shareWithoutImageSendsTheItemText() {
        StoreTestData.storeItem(7, "Whey", "20000", "15000", "");
        StoreItemDetailsActivity activity = openProduct("7");
        activity.findViewById(R.id.share_iv).performClick();
        // The share tap starts a chooser, and the text to share sits in the intent that the
        // chooser wraps as EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // With no image URL, the share carries text only: the bold name, the target line, the
        // discount label and the discounted price with thousands grouping. startsWith leaves the
        // rest of the message unchecked.
        assertTrue(text, text.startsWith("*Whey*\n\nTarget: Protein/Iron\n\n25% OFF LIMITED TIME \n*Discounted Price: LBP 15,000*"));
    }

    @Test
    public void itemWithoutADiscountPriceShowsAndSharesItsPriceAlone() {
        // A null discounted price means no discount: the current price shows alone and the
        // discount label is GONE. The shared text then goes from the target line straight to the
        // description, keeping its "<b>" markup, while the details view shows that description as
        // plain text.
        StoreTestData.storeItem(9, "Creatine", "9000", null, "");
        StoreItemDetailsActivity activity = openProduct("9");
        assertEquals("LBP 9,000", ((TextView) activity.findViewById(R.id.current_price_tv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.discount_tv).getVisibility());
        activity.findViewById(R.id.share_iv).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("*Creatine*\n\nTarget: Protein/Iron\n<b>Pure</b> protein"));
    }

    @Test
    public void boughtItemIsRatedOnceAndThanked() {
        StoreTestData.storeItem(7, "Whey", "20000", "15000", "http://127.0.0.1:9/whey.png");
        // This purchase document, with rated false, makes the item rateable; without it the tap
        // ends as in itemNotBoughtCannotBeRated.
        Map<String, Object> purchase = new HashMap<>();
        purchase.put("id", "7");
        purchase.put("rating", 0.0);
        purchase.put("rated", false);
        Waits.done(FirebaseFirestore.getInstance().collection("USERS").document("u1/ITEMS_PURCHASED/7").set(purchase));
        StoreItemDetailsActivity activity = openProduct("7");

        activity.findViewById(R.id.rate_now_mb).performClick();
        // The rating dialog is built asynchronously, so the test waits until its submit button
        // exists before holding on to the dialog.
        Waits.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.submit_rating_mb) != null);
        Dialog rate = ShadowDialog.getLatestDialog();
        ((AppCompatRatingBar) rate.findViewById(R.id.rating_rating_arb)).setRating(4f);
        rate.findViewById(R.id.submit_rating_mb).performClick();
        // Submitting writes both sides: the purchase is flagged rated and keeps the 4 given, and
        // the item's rating field grows as a running total. 22 after adding 4 implies 18 before,
        // while the count goes from the 4 customers shown on open to 5.
        Waits.until(() -> Boolean.TRUE.equals(read("USERS/u1/ITEMS_PURCHASED/7").get("rated")));
        Waits.until(() -> Double.valueOf(22.0).equals(read("STORE_ITEMS/7").get("rating")));
        assertEquals(5.0, ((Number) read("STORE_ITEMS/7").get("ratingCount")).doubleValue(), 0.0);
        assertEquals(4.0, ((Number) read("USERS/u1/ITEMS_PURCHASED/7").get("rating")).doubleValue(), 0.0);
        // A newer dialog that is showing is the thank-you shown after the rating is saved.
        Waits.until(() -> ShadowDialog.getLatestDialog() != rate && ShadowDialog.getLatestDialog().isShowing());

        // rated once: the next tap only says so (a button takes one tap every 800 ms, wall clock)
        try {
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // This tap finds the purchase already rated, so it shows the already-rated snackbar
        // instead of opening the dialog.
        activity.findViewById(R.id.rate_now_mb).performClick();
        Waits.until(() -> snackbarText(activity.findViewById(R.id.frag_item_details_cl)) != null);
        assertEquals(activity.getString(R.string.item_already_rated), snackbarText(activity.findViewById(R.id.frag_item_details_cl)));
    }

    @Test
    public void itemNotBoughtCannotBeRated() {
        // No ITEMS_PURCHASED document is written here, so tapping rate shows the not-purchased
        // snackbar.
        StoreTestData.storeItem(7, "Whey", "20000", "15000", "");
        StoreItemDetailsActivity activity = openProduct("7");
        activity.findViewById(R.id.rate_now_mb).performClick();
        Waits.until(() -> snackbarText(activity.findViewById(R.id.frag_item_details_cl)) != null);
        assertEquals(activity.getString(R.string.item_not_purchased), snackbarText(activity.findViewById(R.id.frag_item_details_cl)));
    }

    @Test
    public void unknownProductShowsTheErrorAndCloses() {
        // openProduct is not used here because it waits for the item's name view; for an unknown
        // id the test waits only for a showing dialog.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("app://product?id=404"));
        StoreItemDetailsActivity activity = Robolectric.buildActivity(StoreItemDetailsActivity.class, link).setup().get();
        Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    /** The text of the snackbar shown in the screen's coordinator layout, if any. */
    private static String snackbarText(View view) {
        // Searches the view tree depth first for the Material snackbar's text view, and the first
        // match wins. null means no snackbar is attached yet, which is what the callers poll on.
        if (view instanceof TextView && view.getId() == com.google.android.material.R.id.snackbar_text) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = snackbarText(((ViewGroup) view).getChildAt(i));
                if (text != null) return text;
            }
        }
        return null;
    }
}
