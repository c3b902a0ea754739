package app.assessment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that closes the activity reached through parent.outer. It returns Unit to satisfy
 * Function0.
 */
public final class FinishActivityAction extends Lambda<Unit> implements Function0<Unit> {
    public final ActivityHost parent;

    public FinishActivityAction(ActivityHost parent) {
        super(0);
        this.parent = parent;
    }

    @Override
    public Unit invoke() {
        parent.outer.activity.finish();
        return Unit.INSTANCE;
    }
}
