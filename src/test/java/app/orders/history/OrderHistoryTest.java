/*
 * Checks the order history page of the store orders screen against one pending order that is
 * written into Firestore before each test. The setup stores order 100 with one line of 2 items at
 * 15,000, and order() reads that document back so the test can watch its status change. The test
 * opens the pager's second page, waits for the rows, checks their text, then cancels through the
 * confirm dialog and waits both for the stored status and for the list to redraw.
 */
package app.orders.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.AppTestRunner;
import com.sellalia.R;
import com.sellalia.Waits;
import com.sellalia.gym_user_ui.store_ui.store_orders.activity.StoreOrdersActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import app.assessments.OrderRepository;
import store.StoreTestData;

/** A tall screen, so that every order row is laid out. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "h1200dp")
public class OrderHistoryTest {

    @Before
    public void onePendingOrder() {
        StoreTestData.signedInOnline();
        HashMap<String, ArrayList<String>> items = new HashMap<>();
        // The item line is a list of strings; the test later expects its third and fourth values
        // to show as "Amount: 2" and "LBP 15,000", and expects no option text on that row.
        items.put("7-noflav", new ArrayList<>(Arrays.asList("Whey", "noflav", "2", "15000", "", "7")));
        OrderRepository orders = OrderRepository.INSTANCE;
        // The total 30000 is 2 × 15000 and shows as "LBP 30,000"; the write's task is awaited so
        // that the screen opened later already finds the order.
        Waits.done(orders.ordersCollection().document("100").set(orders.buildOrderData("100", items, 1, 30000)));
    }

    private static Map<String, Object> order() {
        return Waits.done(OrderRepository.INSTANCE.ordersCollection().document("100").get()).getData();
    }

    @Test
    public void ordersTabListsTheOrderAndCancelsItWhilePending() {
        StoreOrdersActivity activity = Robolectric.buildActivity(StoreOrdersActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.store_orders_vp)).setCurrentItem(1);
        RecyclerView list = activity.findViewById(R.id.order_history_rv);
        // Two rows: the order's header row and its one item row.
        Waits.until(() -> list.getChildCount() == 2);
        TextView header = list.getChildAt(0).findViewById(R.id.order_number_header_tv);
        assertTrue(header.getText().toString(), header.getText().toString().startsWith("Order#: 100\nStatus: Pending\nOrder Total: LBP 30,000\n"));
        assertTrue(header.getText().toString().endsWith("Delivery Type: Pickup From Gym"));
        assertEquals("Amount: 2", ((TextView) list.getChildAt(1).findViewById(R.id.order_item_amount_tv)).getText().toString());
        assertEquals("LBP 15,000", ((TextView) list.getChildAt(1).findViewById(R.id.order_item_price_tv)).getText().toString());
        assertFalse(list.getChildAt(1).findViewById(R.id.order_item_option_tv).isShown());

        // The cancel button sits on the header row, and the press only opens a confirm dialog; the
        // order changes after that dialog's OK.
        list.getChildAt(0).findViewById(R.id.cancel_order_item_history_mb).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.admin_ok_mb).performClick();
        // Cancelling finishes asynchronously, so the stored document is polled until its status is
        // 4 and a cancel time has been written.
        Waits.until(() -> Long.valueOf(4).equals(order().get("status")));
        assertFalse(((String) order().get("cancelledDT")).isEmpty());
        // The list is polled on its own because the row redraws after the write, and once
        // cancelled the cancel button must be hidden.
        Waits.until(() -> ((TextView) list.getChildAt(0).findViewById(R.id.order_number_header_tv)).getText().toString().contains("Status: Cancelled"));
        assertFalse(list.getChildAt(0).findViewById(R.id.cancel_order_item_history_mb).isShown());
    }
}
