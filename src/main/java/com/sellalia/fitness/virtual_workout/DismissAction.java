/*
 * A reusable no-op callback: invoking the shared INSTANCE does nothing and returns Unit, for
 * callers that need a Function0 but no follow-up.
 */
package com.sellalia.fitness.virtual_workout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DismissAction extends Lambda<Unit> implements Function0<Unit> {
    public static final DismissAction INSTANCE=new DismissAction();

    public DismissAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }

}
