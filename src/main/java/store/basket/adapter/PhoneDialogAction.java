/*
 * Submit handler for the phone-number dialog. It reads the country code and number fields and acts
 * only when both are non-empty. It then joins them, saves the result, closes the dialog and passes
 * the number to onSubmit. If either field is blank, nothing happens and the dialog stays open.
 */
package store.basket.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import androidx.appcompat.app.AlertDialog;
import app.util.ViewUtils;

import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputEditText;

import app.ViewIds;

public final class PhoneDialogAction extends Lambda implements Function0
{
    @Override
    public Object invoke()
    {
        final View dialogView = this.dialogView;
        final AppCompatEditText countryCodeInput = (TextInputEditText) dialogView.findViewById(ViewIds.phone_country_code_tie);
        String s = String.valueOf(countryCodeInput.getText());
        final View dialogView2 = this.dialogView;
        final AppCompatEditText phoneNumberInput = (TextInputEditText) dialogView2.findViewById(ViewIds.phone_phone_number_tie);
        String s2 = String.valueOf(phoneNumberInput.getText());
        if (s.length() > 0 && s2.length() > 0)
        {
            // Plain concatenation, e.g. "44" and "7000" give "447000". It is saved under
            // SOCIAL_PHONE_NUMBER, which CheckoutAction reads, so later check-outs skip the
            // dialog.
            ViewUtils.putPreference(s + s2, "SOCIAL_PHONE_NUMBER");
            // The dialog is closed before the order starts, so a second tap cannot submit again
            // from it.
            this.dialog.cancel();
            this.onSubmit.invoke(s + s2);
        }
        return Unit.INSTANCE;
    }

    public final View dialogView;
    public final AlertDialog dialog;
    public final Function1 onSubmit;

    public PhoneDialogAction(final View dialogView, final AlertDialog dialog, final Function1 onSubmit)
    {
        super(0);
        this.dialogView = dialogView;
        this.dialog = dialog;
        this.onSubmit = onSubmit;
    }
}
