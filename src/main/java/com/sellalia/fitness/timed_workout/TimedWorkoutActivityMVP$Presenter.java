/*
 * Presenter for the timed workout screen: its constructor rejects a null API or click guard but
 * stores neither, and other behavior comes from the base presenter.
 */
package com.sellalia.fitness.timed_workout;

import com.sellalia.gym_user_ui.AppServiceAPI;
import com.dallazo.quicktools.QuickBaseClass;

import app.core.ClickGuard;
import kotlin.jvm.internal.Intrinsics;

public final class TimedWorkoutActivityMVP$Presenter extends QuickBaseClass.BasePresenter<Object, Object> {
    public TimedWorkoutActivityMVP$Presenter(AppServiceAPI mAPI, ClickGuard mClickGuard) {
        Intrinsics.checkNotNullParameter(mAPI, "mAPI");
        Intrinsics.checkNotNullParameter(mClickGuard, "mClickGuard");
    }
}
