/*
 * Dialog key listener with two shared instances. Instance, with id 0, dismisses the dialog on the
 * back key. DismissInstance, with id 1, never dismisses.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class KeyDismissListener implements DialogInterface.OnKeyListener {
    public static final KeyDismissListener dismissInstance = new KeyDismissListener(1);
    public static final KeyDismissListener instance = new KeyDismissListener(0);
    public final int $id;

    public KeyDismissListener(int i) {
        this.$id = i;
    }

    @Override // android.content.DialogInterface.OnKeyListener
    public final boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
        int i2 = this.$id;
        if (i2 == 0) {
            // Both branches return true for every key, so the dialog consumes all key events no
            // matter which instance is attached.
            if (i != KeyEvent.KEYCODE_BACK) {
                return true;
            }
            dialogInterface.dismiss();
            return true;
        } else if (i2 == 1) {
            return true;
        } else {
            throw null;
        }
    }
}
