/*
 * Handles the sign-in button of the SMS code dialog with the same check as CodeKeyListener. The
 * verifier's codeInput text is trimmed of characters at or below space. A code of six or more
 * characters closes the dialog and goes to PhoneVerifier.verifyCode. Anything shorter marks the
 * input with an error and focuses it.
 */
package app.login.phone;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

public final class CodeSubmitListener implements View.OnClickListener {
    public final PhoneVerifier verifier;

    @Override
    public void onClick(View view) {
        AppCompatEditText input = verifier.codeInput;
        CharSequence untrimmed = String.valueOf((input != null) ? input.getText() : null);
        int startIndex = 0;
        int endIndex = untrimmed.length() - 1;

        // Trim whitespace from both ends
        boolean match;
        // Trims both ends. For " 654321", startIndex ends at 1 and endIndex at 6, so the code is
        // "654321".
        for (boolean startFound = false; startIndex <= endIndex; endIndex += 0) {
            match = Intrinsics.compare(untrimmed.charAt((!startFound) ? startIndex : endIndex), 32) <= 0;
            if (!startFound) {
                if (!match) {
                    startFound = true;
                } else {
                    ++startIndex;
                }
            } else if (!match) {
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
            // Length alone decides. A missing input yields the text "null", four characters, so it
            // always takes the error path.
            if (code.length() >= 6) {
                PhoneVerifier.getDialog$login_release(verifier).dismiss();
                PhoneVerifier.verifyCode(verifier, code);
                return;
            }
        }
        // The error is set on the field itself and focus returns to it, leaving the dialog open
        // for another try.
        String errText = "Enter code...";
        AppCompatEditText it = verifier.codeInput;
        if (it != null) {
            it.setError((CharSequence) errText);
        }

        input = verifier.codeInput;
        if (input != null) {
            input.requestFocus();
        }
    }

    // The Constructor
    public CodeSubmitListener(PhoneVerifier verifier) {
        this.verifier = verifier;
    }
}
