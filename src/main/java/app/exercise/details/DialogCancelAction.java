/*
 * No-argument callback that cancels the dialog given at construction; cancel, unlike dismiss, also
 * runs any cancel listener registered on that dialog.
 */
package app.exercise.details;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogCancelAction extends Lambda<Unit> implements Function0<Unit> {
    public final Dialog $dialog;

    public DialogCancelAction(Dialog dialog) {
        super(0);
        this.$dialog = dialog;
    }

    @Override
    public Unit invoke() {
        this.$dialog.cancel();
        return Unit.INSTANCE;
    }
}
