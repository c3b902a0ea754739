/*
 * Sends an in-process broadcast through LocalBroadcastManager for the application context. The
 * intent has action "WorkoutCreatorService", an empty "message" extra and an int "action" extra of
 * 2, so only receivers registered with that manager in this process get it.
 */
package app.workout2;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sellalia.MEApplication;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WorkoutCreatorIntentSender extends Lambda<Unit> implements Function0<Unit> {
    public static final WorkoutCreatorIntentSender INSTANCE = new WorkoutCreatorIntentSender();

    @Override
    public Unit invoke() {
        // Notifies the workout creator service through a local broadcast
        Intent intent = new Intent("WorkoutCreatorService");
        intent.putExtra("message", "");
        // The extra is an int, so receivers must read it with getIntExtra.
        intent.putExtra("action", 2);
        LocalBroadcastManager.getInstance(MEApplication.getAppContext()).sendBroadcast(intent);
        return Unit.INSTANCE;
    }

    public WorkoutCreatorIntentSender() {
        super(0);
    }
}
