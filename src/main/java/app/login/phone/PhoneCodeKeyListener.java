/*
 * Enter-key handler for the phone-number dialog, matching PhoneCodeClickListener. On an Enter
 * key-down it trims the editTextCode text from the dialog view. When at least twelve characters
 * remain, it dismisses this dialog and calls PhoneVerifier.showVerificationDialog with the number.
 * Shorter input gets an error message and focus. Every Enter key-down is consumed, accepted or
 * not, and other key events pass through.
 */
package app.login.phone;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import app.login.ViewIds;

/*
 * ---------------------------------------------------------------------
 * PhoneCodeKeyListener
 *  - Submits the entered phone number when Enter is pressed
 * ---------------------------------------------------------------------
 */
public final class PhoneCodeKeyListener implements View.OnKeyListener {

    public final PhoneVerifier verifier;
    public final View dialogView;
    public final AlertDialog dialog;

    @Override
    public boolean onKey(View ff, int pCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        int action = event.getAction();
        // Action 0 is ACTION_DOWN. The Enter key-up returns false below, so one press submits only
        // once.
        if (action == 0 && pCode == KeyEvent.KEYCODE_ENTER) {
            View view = this.dialogView;
            Intrinsics.checkNotNullExpressionValue(view, "dialogView");
            AppCompatEditText input = (AppCompatEditText) view.findViewById(ViewIds.editTextCode);
            // When the field is absent, the text is "null", four characters. The error path is
            // then taken, but it finds no field to mark.
            CharSequence untrimmed = String.valueOf(input != null ? input.getText() : null);
            int startIndex = 0;
            int endIndex = untrimmed.length() - 1;

            // Trim whitespace from both ends
            boolean match;
            // Trims characters with a code of at most 32 from the front, then the back. All-blank
            // input leaves startIndex past endIndex: "   " gives startIndex 3, endIndex 2 and an
            // empty code.
            for (boolean startFound = false; startIndex <= endIndex; endIndex += 0) {
                match = Intrinsics.compare(untrimmed.charAt((!startFound) ? startIndex : endIndex), 32) <= 0;
                if (!startFound) {
                    if (!match) {
                        startFound = true;
                        continue;
                    } else {
                        ++startIndex;
                        continue;
                    }
                } else if (!match) {
                    break;
                } else
                    --endIndex;
            }

            String code = untrimmed.subSequence(startIndex, endIndex + 1).toString();
            int size = code.length();
            boolean cond;
            // An empty code and a short code share the same error path below.
            if (size == 0) {
                cond = true;
            } else {
                cond = false;
            }
            if (!cond) {
                // Length is the only test: "+1234" (five characters) fails, while any twelve
                // characters pass.
                if (code.length() >= 12) {
                    // Close this dialog and start the verification
                    this.dialog.dismiss();
                    PhoneVerifier.showVerificationDialog(verifier, code);
                    return true;
                }
            }

            // The field is looked up again from the dialog view to show the error and take focus,
            // so the dialog stays open for correction.
            String errText = "Enter a valid mobile number starting with your country code";
            View it = this.dialogView;
            Intrinsics.checkNotNullExpressionValue(it, "dialogView");
            EditText errorInput = (AppCompatEditText) it.findViewById(ViewIds.editTextCode);
            if (errorInput != null) {
                errorInput.setError(errText);
            }
            View layout = this.dialogView;
            Intrinsics.checkNotNullExpressionValue(layout, "dialogView");
            EditText flask = (AppCompatEditText) layout.findViewById(ViewIds.editTextCode);
            if (flask != null) {
                flask.requestFocus();
            }
            // Consumed even on rejection, so the Enter press is not passed on to the field.
            return true;
        } else {
            return false;
        }
    }

    /**
     * InsideView must contain editTextCode, and dialog is the one dismissed on success.
     */
    public PhoneCodeKeyListener(PhoneVerifier verifier, View InsideView, AlertDialog dialog) {
        this.verifier = verifier;
        this.dialogView = InsideView;
        this.dialog = dialog;
    }
}
