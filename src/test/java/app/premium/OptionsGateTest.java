/*
 * Checks the Options tab's gate entry button against a local GymServer, which records each request
 * and answers with a set reply or status. Before each test a card id is stored, the due date is
 * set 30 days ahead and fine location is granted. tapGateEntry() opens the tab, presses the button
 * and waits until the server has logged a call. One test switches the network location provider
 * off and checks the request body, the settings screen it opens and the stored reply; the other
 * makes the server refuse with 403.
 */
package app.premium;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.sellalia.AppTestRunner;
import com.sellalia.GymServer;
import com.sellalia.R;
import com.sellalia.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(AppTestRunner.class)
public class OptionsGateTest {
    private GymServer gym;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void memberAtTheGym() throws Exception {
        gym = new GymServer();
        // A due date 30 days ahead keeps the membership current, which the gate button needs to be
        // shown.
        String dueDate = new SimpleDateFormat("MMMM dd yyyy", Locale.ENGLISH).format(new Date(System.currentTimeMillis() + 30L * 86_400_000L));
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("CARD_ID", "4411").putString("due_Date", dueDate).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void closeGym() {
        // Each test starts its own server, so it is closed after each one.
        gym.close();
    }

    private OptionsBookingTest.Host tapGateEntry() {
        OptionsBookingTest.Host host = Robolectric.buildActivity(OptionsBookingTest.Host.class).setup().get();
        host.findViewById(R.id.open_gate_mb).performClick();
        Waits.until(() -> !gym.calls.isEmpty());
        return host;
    }

    @Test
    public void gateEntrySendsTheCardToTheGymAndAsksForLocationWhenItIsOff() {
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        // The reply's fields are joined by '#'; its third field, "3", is later expected under
        // ATTENDANCE_wEEK.
        gym.reply = "Successful#Welcome#\"3\"#\"12\"";
        OptionsBookingTest.Host host = tapGateEntry();

        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
        assertEquals("OpenGate {\"memberId\":\"4411\",\"From\":\"App\"}", gym.calls.get(0));
        // The reply is handled asynchronously, so the test waits for this key to be filled before
        // reading the attendance value written beside it.
        Waits.until(() -> !PreferenceManager.getDefaultSharedPreferences(app).getString("dsfdsfds", "").isEmpty());
        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(app).getString("ATTENDANCE_wEEK", ""));
    }

    @Test
    public void aRefusedGateSaysItWorksOnlyAtTheGym() {
        // The server answers 403, and the app shows the gym-only message along with the card id.
        gym.status = 403;
        tapGateEntry();
        Waits.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg_desc) != null);
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg_desc)).getText().toString();
        assertTrue(shown, shown.contains("You can only use this feature while at the gym") && shown.contains("Card Id: 4411"));
    }
}
