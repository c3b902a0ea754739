/*
 * Zero-argument function object that does nothing and returns Unit; its shared INSTANCE serves
 * where a callback is required but no action is wanted.
 */
package com.sellalia.fitness.timed_workout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpAction extends Lambda implements Function0 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
