/*
 * Records the latest activity reported by the lifecycle callbacks. On a switch from A to B, A is
 * paused first, then B is created, started and resumed, so B ends up current.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Holds the activity seen last by the activity callbacks (created, started, resumed, paused), the
 * one MEApplication.getCurrentActivity() hands out. The reference is weak, so it never keeps a
 * finished activity alive.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    public WeakReference<Activity> currentActivity;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * Stopped and destroyed leave the reference as it is. get() can therefore return an activity
     * that has finished but not yet been collected, or null once it has.
     */
    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
