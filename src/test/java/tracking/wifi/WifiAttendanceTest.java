/*
 * Runs the Wi-Fi attendance flow under Robolectric against a local HTTP server that answers like
 * the gym's OpenGate service. Setup starts that server on a free port, points the "ip" remote
 * config value at it and makes the active network report Wi-Fi. connectToWifi then registers a
 * WifiBroadcastReceiver, sends one network-state broadcast and waits until attendance is recorded
 * or a timeout passes. Two things are shared: the default SharedPreferences, where CARD_ID,
 * ATTENDANCE_CAPTURE and dsfdsfds decide whether the gate is called, and gateRequests, which the
 * server thread fills and the tests count.
 */
package tracking.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.sellalia.AppTestRunner;
import com.sellalia.MEApplication;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(AppTestRunner.class)
public class WifiAttendanceTest {
    private HttpServer gym;
    /**
     * Holds the request bodies the server saw, in arrival order; the handler adds to it on the
     * server's thread, so the add and the count both lock it.
     */
    private final List<String> gateRequests = new ArrayList<>();
    private MEApplication app;
    private SharedPreferences prefs;

    /** The gym's server on this machine: OpenGate answers with the member's week and month counts. */
    @Before
    public void gymServer() throws Exception {
        // Port 0 lets the system pick a free port, which the remote config URL below reads back,
        // so parallel runs do not clash.
        gym = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        gym.createContext("/muscleEnginewhatsappservice/Service1.svc/", exchange -> {
            // The context matches every path under the prefix, so anything but OpenGate gets a 404
            // with no body (length -1) and is not recorded.
            if (!exchange.getRequestURI().getPath().equals("/muscleEnginewhatsappservice/Service1.svc/OpenGate")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            synchronized (gateRequests) {
                gateRequests.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            }
            // Split on '#', the reply gives Successful, Balance 2, 3 and 12; the first test
            // expects 3 as the week count and 12 as the month count.
            byte[] reply = "\"Successful#Balance 2#3#12\"".getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply);
            }
        });
        gym.start();
        // Requests the app builds from the "ip" value then reach this server rather than a remote
        // one.
        FirebaseRemoteConfig.getInstance().setValue("ip", "http://127.0.0.1:" + gym.getAddress().getPort());
        app = (MEApplication) RuntimeEnvironment.getApplication();
        prefs = PreferenceManager.getDefaultSharedPreferences(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Gives the active network Wi-Fi transport, so a connectivity check in the app sees Wi-Fi.
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
    }

    @After
    public void stopServer() {
        gym.stop(0);
    }

    /** The receiver as the app registers it on start, then the device joins a Wi-Fi network. */
    private WifiBroadcastReceiver connectToWifi(boolean gateOpens) throws InterruptedException {
        WifiBroadcastReceiver receiver = new WifiBroadcastReceiver();
        app.registerReceiver(receiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        // Baseline value: a change in ATTENDANCE_CAPTURE is the sign that the gate opened and
        // attendance was stored.
        String capturedBefore = prefs.getString("ATTENDANCE_CAPTURE", "");
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        // the gate check runs on other threads: wait for the attendance it records, or a while for none
        for (int i = 0; i < (gateOpens ? 500 : 100) && (!gateOpens || prefs.getString("ATTENDANCE_CAPTURE", "").equals(capturedBefore)); i++) {
            // Worked limits: with gateOpens the loop runs at most 500 rounds of 20 ms, about 10 s,
            // and stops early once ATTENDANCE_CAPTURE changes; without it, the second condition is
            // never checked, so all 100 rounds, about 2 s, always run and a late gate call is
            // still counted. Idling the main looper each round delivers the broadcast and any work
            // posted back to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Unregistering keeps receivers from piling up; otherwise the next broadcast would reach
        // every earlier receiver too and could call the gate more than once.
        app.unregisterReceiver(receiver);
        return receiver;
    }

    private int gateCalls() {
        synchronized (gateRequests) {
            return gateRequests.size();
        }
    }

    private String hoursAgo(int hours) {
        // The long factor keeps the product in long; 24 hours gives 86,400,000 ms before now,
        // formatted the same way as the stored values.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date(System.currentTimeMillis() - hours * 3_600_000L));
    }

    @Test
    public void memberOnWifiOpensTheGateAndRecordsAttendanceOnce() throws Exception {
        // commit writes synchronously, so the card id is stored before the broadcast is sent.
        prefs.edit().putString("CARD_ID", "1042").commit();
        connectToWifi(true);

        assertEquals(1, gateCalls());
        assertTrue(gateRequests.get(0).contains("\"memberId\":\"1042\""));
        assertTrue(gateRequests.get(0).contains("\"From\":\"MEGym-Client\""));
        assertEquals("3", prefs.getString("ATTENDANCE_wEEK", ""));
        assertEquals("12", prefs.getString("ATTENDANCE_MONTH", ""));
        // dsfdsfds gets a non-empty value once the gate opens; the other tests preset it as the
        // time the gate was last opened.
        assertTrue(prefs.getString("dsfdsfds", "").length() > 0);
        List<List<String>> rows = app.appComponent.getLocalStore().rawQuery("SELECT Week, Month FROM Attendance_MET");
        assertEquals(1, rows.size());
        assertEquals("12", rows.get(0).get(1));

        // a later connection the same day (the app started again) records nothing more
        connectToWifi(false);
        // The helper waited its full two seconds with gateOpens false, so a late second request
        // would have shown up in this count.
        assertEquals(1, gateCalls());
        assertEquals(1, app.appComponent.getLocalStore().rawQuery("SELECT Week FROM Attendance_MET").size());
    }

    @Test
    public void attendanceCapturedThisHourSkipsTheGateButNotOneTwelveHoursAgo() throws Exception {
        // Gate opened a day ago but attendance already captured this hour, so the receiver must
        // not call the gate.
        prefs.edit().putString("CARD_ID", "1042").putString("dsfdsfds", hoursAgo(24)).putString("ATTENDANCE_CAPTURE", hoursAgo(0)).commit();
        connectToWifi(false);
        assertEquals(0, gateCalls());

        // the same hour on the clock, half a day earlier (a morning capture, an afternoon connection)
        prefs.edit().putString("ATTENDANCE_CAPTURE", hoursAgo(12)).commit();
        connectToWifi(true);
        assertEquals(1, gateCalls());
    }

    @Test
    public void aCaptureYesterdayAtThisHourAndAGateOpenedOnThisDayLastMonthDoNotSkipTheGate() throws Exception {
        Calendar lastMonth = Calendar.getInstance();
        lastMonth.add(Calendar.MONTH, -1);
        String opened = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(lastMonth.getTime());
        // Both values share the current clock time: the capture exactly one day back, the gate
        // opening on the same day of the month one month back, so a check comparing only the hour
        // or only the day of the month would wrongly skip.
        prefs.edit().putString("CARD_ID", "1042").putString("dsfdsfds", opened).putString("ATTENDANCE_CAPTURE", hoursAgo(24)).commit();
        connectToWifi(true);
        assertEquals(1, gateCalls());
    }

    @Test
    public void withoutACardNothingIsChecked() throws Exception {
        // A dash in CARD_ID means no card, so the gate must not be called at all.
        prefs.edit().putString("CARD_ID", "-").commit();
        connectToWifi(false);
        assertEquals(0, gateCalls());
    }
}
