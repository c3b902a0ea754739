/*
 * Checks what the Application does at startup under AppTestRunner: Firebase is initialised, the
 * bundled database is copied into place, the app component hands out single instances, the last
 * started activity is tracked, and the ad helper depends on a stored premium expiry. The last test
 * calls onCreate again by hand after each change to that preference, so it relies on onCreate
 * reading the preference on every call.
 */
package com.sellalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.firebase.FirebaseApp;
import com.sellalia.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.ads.NotificationDatabase;

@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationFromTheManifestStartsFirebaseDatabaseAndComponent() {
        MEApplication app = (MEApplication) RuntimeEnvironment.getApplication();
        assertNotNull(FirebaseApp.getInstance());
        assertTrue(app.getDatabasePath("Database.db").exists());
        NotificationDatabase store = app.appComponent.getLocalStore();
        // Two calls return the same instance, so the component holds one store.
        assertSame(store, app.appComponent.getLocalStore());
        // the copied asset holds the app's tables, empty: no row gives the caller's fallback
        assertEquals("0", store.query("SELECT COUNT(*) FROM Notifications_T WHERE ID > ?", false, "", "0", new String[] {"0"}));
        assertEquals("none", store.query("SELECT Name FROM EXC_Base_MET", false, "", "none", new String[0]));
        assertSame(app.appComponent.getQuickClickGuard(), app.appComponent.getQuickClickGuard());
        assertNotNull(app.appComponent.getAppServiceApi());
        assertNotNull(app.mBillingUtils);
    }

    @Test
    public void currentActivityIsTheOneLastStarted() {
        Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertSame(activity, MEApplication.getCurrentActivity());
    }

    @Test
    public void adsStayOffOnlyWhilePremiumExpiryIsInTheFuture() {
        MEApplication app = (MEApplication) RuntimeEnvironment.getApplication();
        assertNotNull("no premium date: ads", app.adHelper);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

        // 86_400_000 ms is one day, so the stored expiry is 24 hours ahead, written as yyyy-MM-dd
        // HH:mm:ss text.
        prefs.edit().putString("18289premium", format.format(new Date(System.currentTimeMillis() + 86_400_000L))).commit();
        // adHelper is cleared first, so null after onCreate shows that this call created no
        // helper, not that the one from startup was left in place.
        app.adHelper = null;
        app.onCreate();
        assertNull("premium until tomorrow: no ads", app.adHelper);

        prefs.edit().putString("18289premium", format.format(new Date(System.currentTimeMillis() - 86_400_000L))).commit();
        // adHelper is still null from the previous step, so a non-null value means this onCreate
        // call created it.
        app.onCreate();
        assertNotNull("premium ended yesterday: ads", app.adHelper);
    }
}
