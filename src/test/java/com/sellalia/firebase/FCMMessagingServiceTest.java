package com.sellalia.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.sellalia.AppTestRunner;
import com.sellalia.MEApplication;
import com.sellalia.R;
import com.sellalia.fitness.activity.FitnessActivity;
import com.sellalia.login.LoginActivity;
import com.sellalia.gym_user_ui.store_ui.store_orders.activity.StoreOrdersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;

import app.ads.LaunchLandingActivity;
import app.ads.NotificationDatabase;
import store.StoreTestData;

@RunWith(AppTestRunner.class)
public class FCMMessagingServiceTest {

    private static void appIn(int importance) {
        Context app = RuntimeEnvironment.getApplication();
        // A single process named after the package, with pid 1, so a lookup of this app's process
        // finds exactly this entry and its importance.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[] {app.getPackageName()});
        process.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
    }

    /**
     * The body contains <br>, which the tests expect to appear as a line break: "Protein <br>half
     * price" is shown as "Protein \nhalf price".
     */
    private static RemoteMessage push(String type, String actionId, String extra) {
        return new RemoteMessage.Builder("gym@fcm").addData("title", "Sale").addData("message", "Protein <br>half price")
                .addData("extraData", extra).addData("actionId", actionId).addData("image", "").addData("notificationType", type).build();
    }

    @Test
    public void typeOneInTheBackgroundPostsANotificationThatOpensTheBasketAndAlertsTheCurrentActivity() {
        appIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
        // An activity is started so there is a current activity for the alert to appear on.
        Robolectric.buildActivity(LoginActivity.class).setup();
        FCMMessagingService service = Robolectric.buildService(FCMMessagingService.class).create().get();
        service.onMessageReceived(push("1", "1", ""));
        List<Notification> posted = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("com.sellalia.channel", posted.get(0).getChannelId());
        assertEquals("Sale", shadowOf(posted.get(0)).getContentTitle().toString());
        // Action id 1 leads to the basket link, read here from the pending intent's saved intent
        // without sending it.
        assertEquals("app://basket", shadowOf(posted.get(0).contentIntent).getSavedIntent().getDataString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Protein \nhalf price", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_msg_desc)).getText().toString());
    }

    @Test
    public void typeThreeIsStoredWhileInTheBackgroundAndReplayedWhenTheAppResumes() {
        StoreTestData.signedInOnline();
        appIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
        FCMMessagingService service = Robolectric.buildService(FCMMessagingService.class).create().get();
        service.onMessageReceived(push("3", "1", ""));
        // Idling lets any work posted to the main thread run, so the empty checks below are not
        // made too early.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationDatabase store = new NotificationDatabase(service);
        assertEquals("1", store.query("SELECT COUNT(*) FROM Notifications_T", false, "", "0", new String[0]));
        assertTrue(shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
        // Type 3 in the background neither notifies nor alerts; it only stores the row.
        assertEquals(null, ShadowDialog.getLatestDialog());

        appIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // An activity started in the foreground replays the stored row as a dialog and deletes the
        // row, which the count of 0 below confirms.
        FitnessActivity activity = Robolectric.buildActivity(FitnessActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Protein \nhalf price", ((TextView) dialog.findViewById(R.id.dialog_notification_msg_tv)).getText().toString());
        assertEquals("0", store.query("SELECT COUNT(*) FROM Notifications_T", false, "", "0", new String[0]));
        dialog.findViewById(R.id.dialog_show_me_mb).performClick();
        assertEquals("app://basket", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void typeTwoInTheForegroundIsStoredAndReplayedAsADialogThatOpensTheProduct() {
        StoreTestData.signedInOnline();
        appIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        StoreOrdersActivity activity = Robolectric.buildActivity(StoreOrdersActivity.class).setup().get();
        FCMMessagingService service = Robolectric.buildService(FCMMessagingService.class).create().get();
        // Action id 2 with extra "7" becomes the product link with id=7.
        service.onMessageReceived(push("2", "2", "7"));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Protein \nhalf price", ((TextView) dialog.findViewById(R.id.dialog_notification_msg_tv)).getText().toString());
        NotificationDatabase store = new NotificationDatabase(activity);
        // The foreground message was stored and has already been replayed after idle, so the table
        // is empty again.
        assertEquals("0", store.query("SELECT COUNT(*) FROM Notifications_T", false, "", "0", new String[0]));
        dialog.findViewById(R.id.dialog_show_me_mb).performClick();
        assertEquals("app://product?id=7", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void aPushForAUserWithoutACardOpensTheMainScreenThroughTheLauncher() throws Exception {
        // No user is signed in here, so the link goes through LaunchLandingActivity instead of
        // opening a screen directly.
        appIn(ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND);
        FCMMessagingService service = Robolectric.buildService(FCMMessagingService.class).create().get();
        service.onMessageReceived(push("1", "5", ""));
        // Sending the content intent starts the activity through the application, so the next
        // started activity is read from the application's shadow.
        shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0).contentIntent.send();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("app://webapp.example/main", opened.getDataString());
        // resolveActivity shows which activity the system picks for this data link, here the
        // landing activity.
        assertEquals(new ComponentName(service, LaunchLandingActivity.class), opened.resolveActivity(service.getPackageManager()));
    }
}
