/*
 * Renders the subscriptions tab for a member under Robolectric and checks the header, the
 * counters, the subscription rows, the attendance chart and the saved due date. The test puts the
 * card id and display name in shared preferences and records attendance through GymUtils. It then
 * writes the member document to GYM_USERS under that card id and hosts the fragment in a bare
 * activity. Data arrives asynchronously, so the main looper is pumped until the workout counter
 * and the list are filled before anything is asserted.
 */
package app.subscriptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.AppTestRunner;
import com.sellalia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;

import app.cardid.GymUtils;

@RunWith(AppTestRunner.class)
public class SubscriptionsFragmentTest {

    /**
     * Reads a TextView's text by id under any root, either the whole window or a single list row.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void memberSeesSubscriptionsBalanceAttendanceAndChart() throws Exception {
        // Clearing persistence first keeps documents from earlier tests out of the local Firestore
        // cache.
        FirebaseFirestore.getInstance().clearPersistence();
        // The card id 1042 is also the GYM_USERS document id below. commit() writes synchronously,
        // so the fragment sees both values when it is created.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("CARD_ID", "1042").putString("SOCIAL_DISPLAY_NAME", "Rana Haddad").commit();
        // this month's attendance, as the gate records it
        GymUtils.INSTANCE.recordAttendance("2", "9");
        // subscriptions is a list of maps, one per row. Each field is shown in the row with a
        // label prefix, and the price digit string is formatted with grouping as "LBP 1,500,000".
        HashMap<String, Object> subscription = new HashMap<>();
        subscription.put("bundle", "Monthly Gold");
        subscription.put("refNumber", "R-77");
        subscription.put("subscriptionDT", "July 30 2026");
        subscription.put("dueDT", "August 30 2026");
        subscription.put("passType", "Full");
        subscription.put("price", "1500000");
        ArrayList<Object> subscriptions = new ArrayList<>();
        subscriptions.add(subscription);
        HashMap<String, Object> member = new HashMap<>();
        // balance is a string shown as "Bundles Due", and assessmentCount is a Long shown as
        // "Assessments Available".
        member.put("balance", "2");
        member.put("cardId", "1042");
        member.put("subscriptions", subscriptions);
        member.put("assessmentCount", 3L);
        member.put("UpdateDT", Timestamp.now());
        // The write is not awaited; the wait loop below covers the time until the fragment shows
        // it.
        FirebaseFirestore.getInstance().collection("GYM_USERS").document("1042").set(member);

        // the Subscriptions tab as MainActivity opens it
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views can be looked up right
        // after.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, new SubscriptionsFragment(), "SUBSCRIPTIONS_TAB").commitNow();
        BarChart chart = activity.findViewById(R.id.fs_lc);
        RecyclerView list = activity.findViewById(R.id.subscriptions_rv);
        TextView workouts = activity.findViewById(R.id.workouts_month_tv);
        // Runs at most 250 rounds of 20 ms, about five seconds, idling the main looper each time
        // so posted callbacks run. It stops early once the workout counter has text and the list
        // has a row. It never fails on its own and leaves that to the asserts.
        for (int i = 0; i < 250 && (workouts.length() == 0 || list.getChildCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("My Subscriptions", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("Card Id: 1042", text(activity.getWindow().getDecorView(), R.id.sub_card_id_tv));
        assertEquals("Rana Haddad", text(activity.getWindow().getDecorView(), R.id.full_name_tv));
        assertEquals("Bundles Due: 2", text(activity.getWindow().getDecorView(), R.id.sub_balance_id_tv));
        assertEquals("Assessments Available: 3", text(activity.getWindow().getDecorView(), R.id.assessment_credit_tv));
        // Both attendance counts come from recordAttendance("2", "9"): 2 this week and 9 this
        // month, and the same 9 is the first chart bar.
        assertEquals("Workouts this month: 9", text(activity.getWindow().getDecorView(), R.id.workouts_month_tv));
        assertEquals("Workouts this week: 2", text(activity.getWindow().getDecorView(), R.id.workouts_week_tv));
        // The progress bar is hidden once the data has loaded.
        assertEquals(View.GONE, activity.findViewById(R.id.frag_subscriptions_pb).getVisibility());

        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("Monthly Gold", text(row, R.id.sub_name_tv));
        assertEquals("R-77", text(row, R.id.ref_num_tv));
        assertEquals("Subscribed: July 30 2026", text(row, R.id.sub_date_tv));
        assertEquals("Ending: August 30 2026", text(row, R.id.ending_date_tv));
        assertEquals("Pass Type: Full", text(row, R.id.pass_type_tv));
        assertEquals("Paid: LBP 1,500,000", text(row, R.id.sub_price_tv));

        assertNotNull(chart.getData());
        assertEquals(9f, chart.getData().getDataSetByIndex(0).getEntryForIndex(0).getY(), 0f);
        // The subscription's dueDT is copied into the due_Date preference; the empty default makes
        // this fail if nothing was saved.
        assertEquals("August 30 2026", PreferenceManager.getDefaultSharedPreferences(activity).getString("due_Date", ""));
    }
}
