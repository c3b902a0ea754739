package app.ads;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

/**
 * Both overrides dismiss the dialog if there is one, then run onDone, so onDone runs whichever of
 * them is called.
 */
public final class DismissOnAdCallback extends h.i.b.d.a.c0.c {
    public final Ref.ObjectRef dialogRef;
    public final Function0 onDone;

    public DismissOnAdCallback(Ref.ObjectRef dialogRef, Function0 onDone) {
        this.dialogRef = dialogRef;
        this.onDone = onDone;
    }

    @Override
    public void a(h.i.b.d.a.l adError) {
        i0.b.k.g dialog = (i0.b.k.g) dialogRef.element;
        if (dialog != null) {
            dialog.dismiss();
        }
        onDone.invoke();
    }

    @Override
    public void b() {
        i0.b.k.g dialog = (i0.b.k.g) dialogRef.element;
        if (dialog != null) {
            dialog.dismiss();
        }
        onDone.invoke();
    }
}
