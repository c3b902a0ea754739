package app.assessment;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Callback that closes the parent activity. It returns Unit to satisfy
 * Function0.
 */
public final class FinishActivityAction extends Lambda<Unit> implements Function0<Unit> {
    public final Activity parent;

    public FinishActivityAction(Activity parent) {
        super(0);
        this.parent = parent;
    }

    @Override
    public Unit invoke() {
        parent.finish();
        return Unit.INSTANCE;
    }
}
