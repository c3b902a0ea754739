package app.store.itemdetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Dismisses the given dialog, which must not be null.
 */
public final class DismissAction extends Lambda implements Function0 {
    public final i0.b.k.g dialog;

    public DismissAction(i0.b.k.g dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
