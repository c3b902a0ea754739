/*
 * Checks a two-field form in a dialog. When both the name and phone fields have text, it closes
 * the dialog and passes the two strings to onConfirm. Otherwise it leaves the dialog open and puts
 * an error on the first empty field. It looks the fields up from dialogView each time it needs
 * them and keeps no state between calls.
 */
package app.cardid;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import app.ViewIds;

import com.google.android.material.textfield.TextInputEditText;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class NameValidationAction extends Lambda implements Function0 {
    public final View dialogView;
    public final AlertDialog dialog;
    public final Function2 onConfirm;

    @Override
    public Object invoke() {
        View view = this.dialogView;
        AppCompatEditText input = (TextInputEditText) view
                .findViewById(ViewIds.name_tie);
        // String.valueOf turns a null getText() into "null", which has length 4, so a null text
        // counts as filled here.
        if (String.valueOf(input.getText()).length() > 0) {
            view = this.dialogView;
            input = (TextInputEditText) view
                    .findViewById(ViewIds.phone_tie);
            if (String.valueOf(input.getText()).length() > 0) {
                // The dialog is cancelled before the fields are read; the held dialogView still
                // returns their text.
                this.dialog.cancel();
                Function2 onConfirm = this.onConfirm;
                View rootView = this.dialogView;
                AppCompatEditText field = (TextInputEditText) rootView
                        .findViewById(ViewIds.name_tie);
                String name = String.valueOf(field.getText());
                rootView = this.dialogView;
                field = (TextInputEditText) rootView
                        .findViewById(ViewIds.phone_tie);
                String phone = String.valueOf(field.getText());
                // The name is the first argument and the phone the second.
                onConfirm.invoke(name, phone);
                return Unit.INSTANCE;
            }
        }

        view = this.dialogView;
        input = (TextInputEditText) view
                .findViewById(ViewIds.name_tie);
        // Only one error is set per call, and the name comes first: with both fields empty, only
        // the name field is marked.
        if (String.valueOf(input.getText()).length() == 0) {
            view = this.dialogView;
            input = (TextInputEditText) view
                    .findViewById(ViewIds.name_tie);
            input.setError("Please specify your name");
        } else {
            view = this.dialogView;
            input = (TextInputEditText) view
                    .findViewById(ViewIds.phone_tie);
            // This branch is reached only with a name present, so an empty phone is why the check
            // failed.
            if (String.valueOf(input.getText()).length() == 0) {
                View rootView = this.dialogView;
                AppCompatEditText field = (TextInputEditText) rootView
                        .findViewById(ViewIds.phone_tie);
                field.setError("Please specify your phone number");
            }
        }

        return Unit.INSTANCE;
    }

    public NameValidationAction(View dialogView, AlertDialog dialog, Function2 onConfirm) {
        super(0);
        this.dialogView = dialogView;
        this.dialog = dialog;
        this.onConfirm = onConfirm;
    }
}
