/*
 * Click handler for the phone-number dialog. It reads the editTextCode field from the dialog view
 * and trims characters at or below space from both ends. A result of at least twelve characters
 * closes this dialog and starts PhoneVerifier.showVerificationDialog, which shows the code dialog
 * and requests the SMS. A shorter result marks the field with an error and focuses it.
 * PhoneCodeKeyListener does the same on Enter.
 */
package app.login.phone;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import app.login.ViewIds;

public final class PhoneCodeClickListener implements View.OnClickListener {

    public final PhoneVerifier verifier;
    /**
     * Layout that holds editTextCode. The field is looked up in it again each time it is needed,
     * not cached.
     */
    public final View dialogView;
    public final AlertDialog dialog;

    // The handler
    @Override
    public void onClick(View view) {
        View it = this.dialogView;
        Intrinsics.checkNotNullExpressionValue(it, "dialogView");
        // A missing field gives the text "null", four characters, which fails the length check.
        AppCompatEditText input = (AppCompatEditText) it.findViewById(ViewIds.editTextCode);
        CharSequence untrimmed = String.valueOf(input != null ? input.getText() : null);

        // Trim whitespace from the number
        int startIndex = 0;
        int endIndex = untrimmed.length() - 1;

        // For " +12345678901 ", startIndex stops at 1 and endIndex at 12. That gives
        // "+12345678901", twelve characters, which is enough to pass.
        for (boolean startFound = false; startIndex <= endIndex; endIndex += 0) {
            boolean blank = Intrinsics.compare(untrimmed.charAt((!startFound) ? startIndex : endIndex), 32) <= 0;
            if (!startFound) {
                if (!blank) {
                    startFound = true;
                } else {
                    ++startIndex;
                }
            } else if (!blank) {
                break;
            } else {
                --endIndex;
            }
        }

        String code = untrimmed.subSequence(startIndex, endIndex + 1).toString();
        int size = code.length();
        boolean error;
        if (size != 0) {
            error = false;
        } else {
            error = true;
        }

        if (!(error)) {
            // Twelve is a length test only. The error text asks for a country-code prefix, but the
            // text is not parsed, so any twelve characters pass.
            if (code.length() >= 12) {
                // This dialog is dismissed before the verification dialog is built and shown.
                this.dialog.dismiss();
                PhoneVerifier.showVerificationDialog(verifier, code);
                return;
            }
        }

        String errText = "Enter a valid mobile number starting with your country code";
        // The String is not valid
        View Y = this.dialogView;
        Intrinsics.checkNotNullExpressionValue(Y, "dialogView");
        EditText editText = (AppCompatEditText) Y.findViewById(ViewIds.editTextCode);
        if (editText != null) {
            editText.setError(errText);
        }
        View it2 = this.dialogView;
        Intrinsics.checkNotNullExpressionValue(it2, "dialogView");
        EditText editText3 = (AppCompatEditText) it2.findViewById(ViewIds.editTextCode);
        if (editText3 != null) {
            editText3.requestFocus();
        }
    }

    // The Constructor
    public PhoneCodeClickListener(PhoneVerifier verifier, View InsideView, AlertDialog dialog) {
        this.verifier = verifier;
        this.dialogView = InsideView;
        this.dialog = dialog;
    }

}
