package com.sellalia.links;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sellalia.AppTestRunner;
import com.sellalia.gym_user_ui.bundles.BundlesActivity;
import com.sellalia.gym_user_ui.main.activity.MainActivity;
import com.sellalia.gym_user_ui.options.AlarmReceiver;
import com.sellalia.gym_user_ui.store_ui.store_item_details.StoreItemDetailsActivity;
import com.sellalia.gym_user_ui.store_ui.store_orders.activity.StoreOrdersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(AppTestRunner.class)
public class AppLinksTest {

    /**
     * Resolves an ACTION_VIEW intent for the link with no flags and returns the matching
     * activity's class name. When no filter matches, resolveActivity returns null and the test
     * fails with an exception rather than an assertion.
     */
    private static String target(String link) {
        Context app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        return app.getPackageManager().resolveActivity(view, 0).activityInfo.name;
    }

    @Test
    public void appLinksOpenTheirScreens() {
        assertEquals(StoreOrdersActivity.class.getName(), target("app://basket"));
        assertEquals(StoreItemDetailsActivity.class.getName(), target("app://product?id=7"));
        assertEquals(BundlesActivity.class.getName(), target("app://bundles"));
        assertEquals(MainActivity.class.getName(), target("app://store"));
    }

    @Test
    public void bookingReminderIsPostedWhenTheAlarmFires() {
        Context app = RuntimeEnvironment.getApplication();
        // The receiver gets an intent with no action or extras, so the assertions below cover its
        // behaviour for a bare intent.
        new AlarmReceiver().onReceive(app, new Intent());
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("com.sellalia.channel", posted.get(0).getChannelId());
        assertEquals("Don't forget your gym booking!", shadowOf(posted.get(0)).getContentTitle().toString());
        assertEquals("Check your messages for the details", shadowOf(posted.get(0)).getContentText().toString());
    }
}
