/*
 * Shows the String it is invoked with as a timed negative alert on the owner's activity through
 * DialogHelper, with a fixed duration argument of 2000.
 */
package app.workout.automator;

import app.cardid.DialogHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class AutomatorToastAction extends Lambda<Unit> implements Function1<String, Unit> {
    public final AutomatorOwner owner;

    public AutomatorToastAction(AutomatorOwner automatorOwner) {
        super(1);
        this.owner = automatorOwner;
    }

    @Override
    public Unit invoke(String text) {
        String message = text;
        DialogHelper.INSTANCE.showTimedNegativeAlert(this.owner.activity, message, 2000L);
        return Unit.INSTANCE;
    }
}
