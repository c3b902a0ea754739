/*
 * Groups the presenter class that VirtualWorkoutActivity builds in setupViews with a list of the
 * command words.
 */
package com.sellalia.fitness.virtual_workout;

import com.sellalia.gym_user_ui.AppServiceAPI;
import com.dallazo.quicktools.QuickBaseClass;

import app.core.ClickGuard;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class VirtualWorkoutActivityMVP {
    public static final VirtualWorkoutActivityMVP NONE = null;

    public static final class Presenter extends QuickBaseClass.BasePresenter<Object, Object> {
        public Presenter(AppServiceAPI mAPI, ClickGuard mClickGuard) {
            super();
        }
    }
    /**
     * A mutable list of nine upper-case words; onResult checks the same spellings for SKIP, NEXT,
     * YES, YUP, NO and NOPE.
     */
    public static final ArrayList<String> COMMANDS = CollectionsKt.arrayListOf(new String[]{"PAUSE","YES","NO","SKIP","COMPLETE","FINISH","NEXT","YUP","NOPE"});
}
