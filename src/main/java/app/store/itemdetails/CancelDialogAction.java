/*
 * Kotlin no-argument action that cancels the fragment's options dialog. It reads optionsDialog
 * when invoked, not when built, so it acts on whichever dialog the fragment holds then and does
 * nothing while that field is null.
 */
package app.store.itemdetails;

import android.app.Dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CancelDialogAction extends Lambda<Unit> implements Function0<Unit> {
    public final ItemDetailsFragment fragment;

    public CancelDialogAction(ItemDetailsFragment itemDetailsFragment) {
        super(0);
        this.fragment = itemDetailsFragment;
    }

    @Override
    public Unit invoke() {
        Dialog dialog = this.fragment.optionsDialog;
        if (dialog != null) {
            dialog.cancel();
        }
        return Unit.INSTANCE;
    }
}
