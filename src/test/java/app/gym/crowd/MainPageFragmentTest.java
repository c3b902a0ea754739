/*
 * Checks how the gym home fragment renders gym state from remote config and from the GYM/GENERAL
 * Firestore document: the notice, the app version, the crowd table and chart, and the media pager
 * of ads. The @Before method clears Firestore persistence and writes the shared config values and
 * document. Each test then sets the local hour through the default time zone and stores a
 * membership due date before opening the fragment. Config and document strings carry several parts
 * joined by #RZ#, which the fragment shows as separate lines or table cells. The default time zone
 * is JVM-wide, so it is restored after every test.
 */
package app.gym.crowd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.LineChart;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sellalia.AppTestRunner;
import com.sellalia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(AppTestRunner.class)
public class MainPageFragmentTest {
    /**
     * Holds the zone in force before the test, so restoreTimeZone can undo the change atLocalHour
     * makes.
     */
    private final TimeZone timeZone = TimeZone.getDefault();
    private AppCompatActivity activity;

    @Before
    public void gymStats() {
        // Local Firestore data is cleared before the shared document is written again.
        FirebaseFirestore.getInstance().clearPersistence();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        config.setValue("alert_msg", "Pool closed#RZ#until Monday");
        // With a recommended maximum of 20, the current count of 25 below is over it, and the home
        // test checks this through the red text.
        config.setValue("max_recommended_crowd", "20");
        config.setValue("max_crowd_msg", "Crowded now");
        config.setValue("graph_max_line_desc", "Recommended max");
        HashMap<String, Object> ad = new HashMap<>();
        ad.put("url", "https://example.com/offer.png");
        ad.put("title", "Summer offer");
        ad.put("description", "Half price");
        ad.put("action", "");
        ArrayList<Object> ads = new ArrayList<>();
        ads.add(ad);
        HashMap<String, Object> general = new HashMap<>();
        general.put("CreationDT", Timestamp.now());
        // Three parts: the crowd now, then two "Expected customers at H is N" lines. Their hour
        // and count go into the table's header and value rows, for example 5 PM and 18. The fourth
        // column has no part and shows X.
        general.put("CurrentCCount", "25 (average hour)#RZ#Expected customers at 5 PM is 18#RZ#Expected customers at 6 PM is 30");
        general.put("ads", ads);
        FirebaseFirestore.getInstance().collection("GYM").document("GENERAL").set(general);
    }

    @After
    public void restoreTimeZone() {
        TimeZone.setDefault(timeZone);
    }

    /** The local hour is hour: the gym reports itself closed until 8 in the morning. */
    private void atLocalHour(int hour) {
        // Shifts the default zone by the difference between the wanted hour and the current UTC
        // hour, wrapped into -12..+12. For hour 3 at 22:00 UTC, the offset -19 becomes +5, so the
        // local hour is 3. For hour 12 at 20:00 UTC, the offset is -8.
        int offset = hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        if (offset > 12) offset -= 24;
        if (offset < -12) offset += 24;
        // %+03d always writes a sign and two digits, so +5 gives GMT+05:00 and -8 gives GMT-08:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.ENGLISH, "GMT%+03d:00", offset)));
    }

    private void member(boolean active) {
        Calendar due = Calendar.getInstance();
        // An active membership moves the due date a month ahead and an inactive one a month back.
        // The date is stored under due_Date as month name, two-digit day and four-digit year, next
        // to a card id. commit writes synchronously, so the values exist before the fragment is
        // opened.
        due.add(Calendar.MONTH, active ? 1 : -1);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("CARD_ID", "1042")
                .putString("due_Date", new SimpleDateFormat("MMMM dd yyyy", Locale.ENGLISH).format(due.getTime()))
                .commit();
    }

    /** The Home tab as MainActivity opens it: MainPageFragment tagged HOME_TAB in its container. */
    private MainPageFragment openHomeTab() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MainPageFragment fragment = new MainPageFragment();
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment, "HOME_TAB").commitNow();
        // Idling runs the work the fragment posted while starting, so its views are filled before
        // the first assertion.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void homeShowsVersionNoticeMediaCrowdAndChart() {
        atLocalHour(12);
        member(true);
        openHomeTab();

        assertEquals("Version 1.0", text(R.id.fmp_app_version_tv));
        // Opening the home tab also stores the version name in the default shared preferences.
        assertEquals("1.0", PreferenceManager.getDefaultSharedPreferences(activity).getString("versionname", ""));
        TextView notice = activity.findViewById(R.id.fmp_notice_tv);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals("Pool closed\nuntil Monday", notice.getText().toString());
        // The tap's change is posted, so a second of looper time passes before maxLines is read.
        // The two-line notice only has to leave the three-line limit.
        notice.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(notice.getMaxLines() != 3);

        // the crowd now and the expected crowd of the next hours
        assertEquals(View.GONE, activity.findViewById(R.id.fmp_gym__open_close_status_tv).getVisibility());
        assertEquals("Now", text(R.id.crowd_row1_0_tv));
        assertEquals("25 (average hour)", text(R.id.crowd_row2_0_tv));
        assertEquals("5 PM", text(R.id.crowd_row1_1_tv));
        assertEquals("18", text(R.id.crowd_row2_1_tv));
        assertEquals("6 PM", text(R.id.crowd_row1_2_tv));
        assertEquals("30", text(R.id.crowd_row2_2_tv));
        assertEquals("X", text(R.id.crowd_row2_3_tv));
        // 25 is over the recommended 20
        assertEquals(activity.getColor(R.color.red), ((TextView) activity.findViewById(R.id.crowd_row2_0_tv)).getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fmp_tl).getVisibility());

        LineChart chart = activity.findViewById(R.id.fmp_lc);
        assertEquals(View.VISIBLE, chart.getVisibility());
        // There are two data sets: the crowd line and the recommended-max line, which is labelled
        // from config. The crowd line has one entry per part of CurrentCCount, and its third entry
        // is 30 from the 6 PM part.
        assertEquals(2, chart.getData().getDataSetCount());
        assertEquals("Recommended max", chart.getData().getDataSetByIndex(1).getLabel());
        assertEquals(3, chart.getData().getDataSetByIndex(0).getEntryCount());
        assertEquals(30f, chart.getData().getDataSetByIndex(0).getEntryForIndex(2).getY(), 0f);

        // the gym's ad is a page of the media pager; a tap shows its media
        ViewPager pager = activity.findViewById(R.id.fmp_media_vp);
        assertEquals(View.VISIBLE, pager.getVisibility());
        // One ad in the document gives one pager page. Its title fills the headline, and tapping
        // its image shows a dialog.
        assertEquals(1, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        assertEquals("Summer offer", ((TextView) page.findViewById(R.id.ad_headline)).getText().toString());
        page.findViewById(R.id.image_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void crowdChartHasNoDataWithoutAnActiveMembership() {
        atLocalHour(12);
        member(false);
        openHomeTab();
        // The crowd table is filled even for an expired membership; only the chart is left without
        // data.
        assertEquals("18", text(R.id.crowd_row2_1_tv));
        assertNull(((LineChart) activity.findViewById(R.id.fmp_lc)).getData());
    }

    @Test
    public void beforeEightTheGymShowsClosed() {
        // At 3 local time the fragment shows the closed status and hides both the crowd table and
        // the chart.
        atLocalHour(3);
        member(true);
        openHomeTab();
        assertEquals("Gym is Closed", text(R.id.fmp_gym__open_close_status_tv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fmp_gym__open_close_status_tv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fmp_tl).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fmp_lc).getVisibility());
    }

    @Test
    public void aTapOnALongNoticeShowsAllItsLines() {
        // No hour or membership is set here; only the notice is checked. Five #RZ# parts make five
        // lines, and after the tap the notice's maxLines equals that count.
        FirebaseRemoteConfig.getInstance().setValue("alert_msg", "Pool closed#RZ#until Monday#RZ#Sauna closed#RZ#until Friday#RZ#Sorry");
        openHomeTab();
        TextView notice = activity.findViewById(R.id.fmp_notice_tv);
        notice.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(5, notice.getMaxLines());
    }
}
