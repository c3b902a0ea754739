/*
 * Lets the Enter key submit the SMS code typed into the verification dialog. On an Enter key-down
 * it trims the verifier's codeInput text. If at least six characters remain, it dismisses the
 * verifier's dialog and passes the code to PhoneVerifier.verifyCode. Otherwise it sets an error on
 * the input and focuses it again. CodeSubmitListener does the same from the sign-in button.
 */
package app.login.phone;

import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.internal.Intrinsics;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

/*
 * ---------------------------------------------------------------------
 * CodeKeyListener
 *  - OnKeyListener for the code
 * ---------------------------------------------------------------------
 */
public final class CodeKeyListener implements View.OnKeyListener {
    public final PhoneVerifier verifier;

    @Override
    public boolean onKey(View ff, int pCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        int action = event.getAction();
        // Action 0 is KeyEvent.ACTION_DOWN, so only the press of Enter is handled. The key-up and
        // all other keys return false and reach the EditText as usual.
        if (action == 0 && pCode == KeyEvent.KEYCODE_ENTER) {
            AppCompatEditText input = verifier.codeInput;
            // A missing input gives String.valueOf(null), the four-character text "null", which
            // then fails the six-character check.
            CharSequence untrimmed = String.valueOf((input != null) ? input.getText() : null);
            int startIndex = 0;
            int endIndex = untrimmed.length() - 1;

            // Trim whitespace from both ends
            boolean match;
            // Works like String.trim: characters with a code of at most 32 are skipped from the
            // front, then from the back. The update clause does nothing, so the body moves the
            // indexes. For "  123456 ", startIndex stops at 2 and endIndex at 7, giving "123456".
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
            // We get the TRIMMED CODE Now
            String code = untrimmed.subSequence(startIndex, endIndex + 1).toString();
            int size = code.length();
            boolean cond;
            if (size == 0) {
                cond = true;
            } else {
                cond = false;
            }
            if (!cond) {
                // Only the length is tested, not the digits. "12345" or an empty code goes to the
                // error below, while any six or more characters go on.
                if (code.length() >= 6) {
                    AlertDialog alertDialog = PhoneVerifier.getDialog$login_release(verifier);
                    // The dialog is closed before verifyCode runs. verifyCode needs a verification
                    // id from onCodeSent and throws when none is stored.
                    alertDialog.dismiss();
                    PhoneVerifier.verifyCode(verifier, code);
                    return true;
                }
            }

            String errText = "Enter code...";
            AppCompatEditText errorInput = verifier.codeInput;
            if (errorInput != null) {
                errorInput.setError((CharSequence) errText);
            }

            errorInput = verifier.codeInput;
            if (errorInput != null) {
                errorInput.requestFocus();
            }
            // Returning true consumes the Enter press even when the code was rejected, so the
            // EditText does not receive it.
            return true;
        } else {
            return false;
        }
    }

    public CodeKeyListener(PhoneVerifier verifier) {
        this.verifier = verifier;
    }
}
