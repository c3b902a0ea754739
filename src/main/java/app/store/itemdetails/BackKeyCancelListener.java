/*
 * Shared dialog key listener that cancels the dialog on key code 4. It reports every key event as
 * handled, so the dialog's default key handling never runs.
 */
package app.store.itemdetails;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyCancelListener implements DialogInterface.OnKeyListener {
    public static final BackKeyCancelListener INSTANCE = new BackKeyCancelListener();

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == 4) {
            dialog.cancel();
        }
        return true;
    }
}
