/*
 * Creates the app's notification channel on API 26 and above, where channels exist, and does
 * nothing on older versions.
 */
package app.cardid;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import com.sellalia.R;

public final class NotificationHelper {
    public static final void ensureChannel(NotificationManager notificationManager, Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            // The existence check stops repeated calls from rebuilding the channel; notifications
            // meant for it must be posted with this same id.
            if (notificationManager.getNotificationChannel("com.sellalia.channel") == null) {
                // The sound is a raw resource, addressed by an android.resource URI built from the
                // package name and the resource id.
                Uri soundUri = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.sound);
                NotificationChannel channel = new NotificationChannel("com.sellalia.channel", context.getString(R.string.app_name), 4);
                channel.setDescription(context.getString(R.string.app_name) + " Notifications");
                channel.enableVibration(true);
                channel.enableLights(true);
                channel.setLockscreenVisibility(1);
                // Sound, lights and vibration must be set before createNotificationChannel,
                // because the check above skips creation once the channel exists, so later edits
                // here never reach an existing channel.
                channel.setSound(soundUri, (new AudioAttributes.Builder()).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
}
