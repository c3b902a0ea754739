/*
 * Dialog key listener, shared through one stateless instance, that cancels the dialog when the
 * back key arrives and returns true so every key counts as handled.
 */
package app.exercise.details;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyDismissListener implements DialogInterface.OnKeyListener {
    public static final BackKeyDismissListener INSTANCE = new BackKeyDismissListener();

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        // 4 is KeyEvent.KEYCODE_BACK
        if (i == 4) {
            dialogInterface.cancel();
        }
        return true;
    }
}
