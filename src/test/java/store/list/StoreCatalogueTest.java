/*
 * Checks the store catalogue fragment. It covers how a seeded item is listed with its prices,
 * discount and rating, and what tapping that item opens. It also covers the price-only row for an
 * undiscounted item and the toolbar's basket action. Host embeds the fragment with commitNow so
 * that its views exist as soon as setup returns. Every test starts signed in and online with an
 * empty Firestore.
 */
package store.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.sellalia.AppTestRunner;
import com.sellalia.R;
import com.sellalia.Waits;
import com.sellalia.gym_user_ui.store_ui.store_item_details.StoreItemDetailsActivity;
import com.sellalia.gym_user_ui.store_ui.store_orders.activity.StoreOrdersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

import app.stats.StoreRepository;
import store.StoreTestData;

@RunWith(AppTestRunner.class)
public class StoreCatalogueTest {

    /** Hosts the catalogue as MainActivity's store tab does. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Adding the fragment to android.R.id.content makes it the activity's whole content,
            // so its views can be found from the activity.
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new StoreItemsFragment()).commitNow();
        }
    }

    @Before
    public void signIn() {
        StoreTestData.signedInOnline();
    }

    @Test
    public void catalogueShowsPricesDiscountAndRatingAndOpensAnItem() {
        StoreTestData.storeItem(7, "Whey", "20000", "15000", "");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView list = host.findViewById(R.id.store_rv);
        // Rows arrive asynchronously from Firestore, so the test polls until the single seeded
        // item is listed.
        Waits.until(() -> list.getChildCount() == 1);

        View row = list.getChildAt(0);
        assertEquals("Whey", ((TextView) row.findViewById(R.id.item_name_tv)).getText().toString());
        assertEquals("LBP 15,000", ((TextView) row.findViewById(R.id.current_price_tv)).getText().toString());
        TextView original = row.findViewById(R.id.original_price_tv);
        assertEquals("LBP 20,000", original.getText().toString());
        // A non-zero flag bit means the original price is drawn struck through.
        assertNotEquals(0, original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        assertEquals("25% OFF!!", ((TextView) row.findViewById(R.id.discount_tv)).getText().toString());
        // 18 rating points over 4 ratings gives 4.5, and the tolerance absorbs float rounding.
        assertEquals(4.5f, ((RatingBar) row.findViewById(R.id.rating_arb)).getRating(), 0.01f);

        row.findViewById(R.id.store_item_cv).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(StoreItemDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The tapped item travels whole as the parcelable STORE_ITEM_MODEL extra, keeping its
        // numeric id and its discount price as a string.
        StoreRepository.StoreItem item = opened.getParcelableExtra("STORE_ITEM_MODEL");
        assertEquals(7, item.itemId);
        assertEquals("15000", item.discountPrice);
    }

    @Test
    public void itemWithoutADiscountPriceIsListedWithItsPriceAlone() {
        StoreTestData.storeItem(9, "Creatine", "9000", null, "");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        RecyclerView list = host.findViewById(R.id.store_rv);
        Waits.until(() -> list.getChildCount() == 1);
        View row = list.getChildAt(0);
        assertEquals("LBP 9,000", ((TextView) row.findViewById(R.id.current_price_tv)).getText().toString());
        // With no discount price, the discount label is set to GONE, so it takes no space in the
        // layout.
        assertEquals(View.GONE, row.findViewById(R.id.discount_tv).getVisibility());
    }

    @Test
    public void basketMenuOpensTheOrdersScreen() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Runs the paused main looper for one second of clock time so that pending setup work
        // finishes before the toolbar is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Toolbar toolbar = host.findViewById(R.id.store_items_toolbar);
        assertEquals("Iron Forge Catalog", toolbar.getTitle().toString());
        // performIdentifierAction returns true only when the item was handled, and handling it is
        // expected to start the orders screen checked next.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.store_basket, 0));
        assertEquals(StoreOrdersActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
