/*
 * Ticks a workout stopwatch once per second. It reads the start time saved under the
 * WORKOUT_START_DATE preference, saving the current time first when none is stored, and broadcasts
 * the elapsed time locally as "CURRENT: mm:ss" with action 1. Each run reposts itself on
 * service.handler with a 1000 ms delay, so ticking continues until the runnable is removed from
 * that handler.
 */
package app.workout2;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sellalia.MEApplication;
import com.sellalia.fitness.utils.WorkoutCreatorService;

import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.util.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class WorkoutTimerTask implements Runnable {
    public final WorkoutCreatorService service;

    public WorkoutTimerTask(WorkoutCreatorService service) {
        this.service = service;
    }

    @Override
    public void run() {
        String startDate = ViewUtils.getPreference("WORKOUT_START_DATE");
        boolean notStarted;
        // An empty stored value means no start time yet, so now becomes the start and the first
        // tick reads about 00:00.
        if (startDate.length() == 0) {
            notStarted = true;
        } else {
            notStarted = false;
        }

        if (notStarted) {
            ViewUtils.putPreference(String.valueOf((new Date()).getTime()), "WORKOUT_START_DATE");
        }

        WorkoutCreatorService target = service;
        StringBuilder builder = new StringBuilder().append("CURRENT: ");
        // Example: a start 125000 ms ago gives 125 seconds, shown as 02:05; the int cast drops any
        // fraction of a second.
        final int elapsedSeconds = (int)TimeUnit.MILLISECONDS.toSeconds((new Date()).getTime() - Long.parseLong(ViewUtils.getPreference("WORKOUT_START_DATE")));
        WorkoutCreatorService current = service;
        if (current == null) {
            throw null;
        } else {
            // Elapsed time as minutes:seconds
            String elapsed = String.format(Locale.ENGLISH, "%02d:%02d", elapsedSeconds / 60, elapsedSeconds % 60);
            // Minutes are not wrapped at an hour, so 3725 seconds gives 62:05.
            builder.append(elapsed);
            String timer = builder.toString();
            if (target == null) {
                throw null;
            } else {
                Intrinsics.checkNotNullParameter(timer, "timer");
                Intent intent = new Intent("WorkoutCreatorService");
                intent.putExtra("message", timer);
                intent.putExtra("action", 1);
                // LocalBroadcastManager delivers the intent only to receivers inside this app's
                // process.
                LocalBroadcastManager.getInstance(MEApplication.getAppContext()).sendBroadcast(intent);
                this.service.handler.postDelayed((Runnable)this, 1000L);
            }
        }
    }
}
