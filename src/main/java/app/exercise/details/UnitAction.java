/*
 * Shared no-argument callback that does nothing and returns Unit, for places that require a
 * Function0 but need no action.
 */
package app.exercise.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class UnitAction extends Lambda<Unit> implements Function0<Unit> {
    public static final UnitAction INSTANCE = new UnitAction();

    public UnitAction() {
        super(0);
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
