/*
 * Exercises the basket tab of the orders screen end to end against Firestore: rows and totals,
 * changing a quantity, checkout, the phone prompt and deleting. Each test starts from two seeded
 * store items and adds basket entries through BasketRepository. It then opens the screen, waits
 * for the rows and the total, and taps through click, which sleeps past the tap guard. Results are
 * read back under USERS/u1: the BASKET document keyed by id-option, the ORDERS collection and the
 * ITEMS_PURCHASED entries.
 */
package store.basket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.sellalia.AppTestRunner;
import com.sellalia.R;
import com.sellalia.Waits;
import com.sellalia.gym_user_ui.store_ui.store_orders.activity.StoreOrdersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import app.assessments.BasketRepository;
import kotlin.Unit;
import store.StoreTestData;

/** A tall screen, so that every basket row is laid out. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")
public class BasketTest {

    @Before
    public void basketOfTwo() {
        StoreTestData.signedInOnline();
        // Whey is discounted from 20000 to 15000. Bar has no discount price but has two options.
        StoreTestData.storeItem(7, "Whey", "20000", "15000", "");
        StoreTestData.storeItem(8, "Bar", "3000", null, "", "Vanilla", "Choco");
    }

    /** Puts an entry in the basket through the app's own write, as the details screen does. */
    private static void inBasket(int id, String name, String option, String amount) {
        boolean[] added = {false};
        // The entry key is id-option, for example 7-noflav, and it becomes the field name later
        // read from the basket document.
        BasketRepository.INSTANCE.addToBasket(id + "-" + option, id, name, option, amount, () -> {
            added[0] = true;
            return Unit.INSTANCE;
        }, null, e -> Unit.INSTANCE);
        // Only the success callback flips the flag and the error callback does nothing, so a
        // failed write shows up only as the flag never flipping.
        Waits.until(() -> added[0]);
    }

    private static DocumentSnapshot basketDocument() {
        // u1/BASKET/u1 addresses the basket document inside the user's BASKET subcollection.
        return Waits.done(FirebaseFirestore.getInstance().collection("USERS").document("u1/BASKET/u1").get());
    }

    /** The basket tab of the orders screen, as the catalogue's basket menu and the app://basket link open it. */
    private static StoreOrdersActivity openBasket(int rows) {
        StoreOrdersActivity activity = Robolectric.buildActivity(StoreOrdersActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.basket_rv);
        // Waits for both the expected row count and a non-empty total, so the assertions never see
        // rows without a total.
        Waits.until(() -> list.getChildCount() == rows && ((TextView) activity.findViewById(R.id.total_tv)).length() > 0);
        return activity;
    }

    private static void click(View view) {
        // the app's click guard lets one tap through every 800 ms (wall clock)
        try {
            // A real 850 ms sleep clears the 800 ms window with 50 ms to spare, so consecutive
            // taps are not swallowed.
            Thread.sleep(850);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    private static View row(StoreOrdersActivity activity, String name) {
        RecyclerView list = activity.findViewById(R.id.basket_rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Rows are matched by their name text, so the tests do not depend on the order of the
            // list.
            if (name.equals(((TextView) row.findViewById(R.id.item_name_tv)).getText().toString())) return row;
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(StoreOrdersActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void basketShowsRowsAndTotalsAndCheckoutPlacesTheOrder() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("SOCIAL_PHONE_NUMBER", "+9613000000").commit();
        inBasket(7, "Whey", "noflav", "2");
        inBasket(8, "Bar", "Choco", "1");
        StoreOrdersActivity activity = openBasket(2);
        // 2 × 15,000 for Whey plus 1 × 3,000 for Bar gives 33,000, so the discount price is the
        // one being summed.
        assertEquals("LBP 33,000", text(activity, R.id.total_tv));
        assertEquals("LBP 33,000", text(activity, R.id.grand_total_tv));
        View whey = row(activity, "Whey");
        assertEquals("LBP 15,000", ((TextView) whey.findViewById(R.id.basket_item_price_tv)).getText().toString());
        // (20,000 − 15,000) / 20,000 gives the 25% shown.
        assertEquals("25% OFF!!", ((TextView) whey.findViewById(R.id.discount_tv)).getText().toString());
        assertEquals("Choco", ((TextView) row(activity, "Bar").findViewById(R.id.basket_option_tv)).getText().toString());

        click(whey.findViewById(R.id.plus_img));
        // One more Whey adds 15,000: 3 × 15,000 + 3,000 = 48,000.
        Waits.until(() -> "LBP 48,000".equals(text(activity, R.id.total_tv)));
        // Each basket field is a list of strings: name, option, amount and id.
        assertEquals(Arrays.asList("Whey", "noflav", "3", "7"), basketDocument().get("7-noflav"));

        click(activity.findViewById(R.id.check_out_mb));
        QuerySnapshot orders = Waits.done(FirebaseFirestore.getInstance().collection("USERS").document("u1").collection("ORDERS").get());
        assertEquals(1, orders.getDocuments().size());
        Map<String, Object> order = orders.getDocuments().get(0).getData();
        assertEquals(48000L, order.get("total"));
        assertEquals(1L, order.get("status"));
        assertEquals("+9613000000", order.get("phone"));
        // The order's item list keeps the basket key and holds name, option, amount, unit price
        // (the discounted 15000), an empty string and the id.
        assertEquals(Arrays.asList("Whey", "noflav", "3", "15000", "", "7"), ((Map<?, ?>) order.get("items")).get("7-noflav"));
        // Checkout leaves the basket document with no data, and the screen then shows the empty
        // state with a blank total.
        Waits.until(() -> basketDocument().getData() == null);
        Waits.until(() -> "".equals(text(activity, R.id.total_tv)));
        assertTrue(activity.findViewById(R.id.empty_basket_tv).isShown());
        TextView complete = ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg_desc);
        assertEquals(activity.getString(R.string.order_complete_message), complete.getText().toString());
        // Each bought item gets an ITEMS_PURCHASED entry with rated set to false.
        Waits.until(() -> Boolean.FALSE.equals(Waits.done(FirebaseFirestore.getInstance().collection("USERS").document("u1/ITEMS_PURCHASED/7").get()).get("rated")));
    }

    @Test
    public void buyingAnItemAgainKeepsItsRating() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("SOCIAL_PHONE_NUMBER", "+9613000000").commit();
        FirebaseFirestore db = FirebaseFirestore.getInstance();
        // Bar was bought and rated before, so checkout must leave this entry as it is.
        Waits.done(db.collection("USERS").document("u1/ITEMS_PURCHASED/8").set(Map.of("id", "8", "rating", 4.0, "rated", true)));
        inBasket(7, "Whey", "noflav", "1");
        inBasket(8, "Bar", "Choco", "1");
        click(openBasket(2).findViewById(R.id.check_out_mb));
        // the new item gets its unrated entry; the one bought and rated before keeps its rating
        Waits.until(() -> Boolean.FALSE.equals(Waits.done(db.collection("USERS").document("u1/ITEMS_PURCHASED/7").get()).get("rated")));
        DocumentSnapshot bar = Waits.done(db.collection("USERS").document("u1/ITEMS_PURCHASED/8").get());
        assertEquals(true, bar.get("rated"));
        assertEquals(4.0, bar.get("rating"));
    }

    @Test
    public void checkoutWithoutAStoredPhoneAsksForIt() {
        // No SOCIAL_PHONE_NUMBER is stored in this test, so checkout opens the phone dialog before
        // placing the order.
        inBasket(8, "Bar", "Choco", "1");
        StoreOrdersActivity activity = openBasket(1);
        click(activity.findViewById(R.id.check_out_mb));
        Dialog phone = ShadowDialog.getLatestDialog();
        ((EditText) phone.findViewById(R.id.phone_country_code_tie)).setText("961");
        ((EditText) phone.findViewById(R.id.phone_phone_number_tie)).setText("3000000");
        click(phone.findViewById(R.id.submit_phone_number_mb));
        // The stored number is the country code and the number joined with no plus sign, for
        // example 961 and 3000000 become 9613000000.
        assertEquals("9613000000", PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getString("SOCIAL_PHONE_NUMBER", ""));
        Waits.until(() -> Waits.done(FirebaseFirestore.getInstance().collection("USERS").document("u1").collection("ORDERS").get()).getDocuments().size() == 1);
    }

    @Test
    public void emptyBasketSaysSoAndDeletingTheLastItemEmptiesIt() {
        StoreOrdersActivity empty = Robolectric.buildActivity(StoreOrdersActivity.class).setup().get();
        // With an empty basket there are no rows to wait for, so the main looper is drained once
        // instead.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(empty.findViewById(R.id.empty_basket_tv).isShown());
        assertFalse(empty.findViewById(R.id.basket_rv).isShown());

        inBasket(8, "Bar", "Choco", "1");
        StoreOrdersActivity activity = openBasket(1);
        click(row(activity, "Bar").findViewById(R.id.delete_item_mb));
        Waits.until(() -> activity.findViewById(R.id.empty_basket_tv).isShown());
        // Deleting the last row also removes the 8-Choco field from the basket document.
        assertNull(basketDocument().get("8-Choco"));
    }
}
