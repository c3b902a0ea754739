/*
 * Holds the preferences reader, click guard and application given at construction. It publishes
 * itself as the static instance and registers its tracker for the application's activity lifecycle
 * callbacks.
 */
package app.core;

import android.app.Application;

public final class QuickApp
{
    public Application mApplication;
    public final ActivityTracker lifecycleTracker = new ActivityTracker();
    public PrefsReader prefs;
    public ClickGuard clickGuard;

    public QuickApp(PrefsReader prefs, ClickGuard clickGuard, Application application)
    {
        this.prefs = prefs;
        this.clickGuard = clickGuard;
        QuickApp.instance = this;
        this.mApplication = application;
        application.registerActivityLifecycleCallbacks(this.lifecycleTracker);
    }

    public static QuickApp instance;

    /** The instance, as callers that knew it as QuickInjectable ask for it. */
    public static QuickApp getInstance()
    {
        // This is null until the first construction, and each later construction replaces it.
        return instance;
    }
}
