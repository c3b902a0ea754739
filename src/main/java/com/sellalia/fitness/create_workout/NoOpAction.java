/*
 * Shared do-nothing callback; CreatorWorkoutActivity gives INSTANCE to confirmStop for the toolbar
 * home item, so nothing further runs there.
 */
package com.sellalia.fitness.create_workout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        run();
        return Unit.INSTANCE;
    }

    public final void run() {
    }
}
