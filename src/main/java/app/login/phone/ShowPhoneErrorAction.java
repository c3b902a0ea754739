/*
 * Reports a failed phone sign-in. It shows a timed negative alert on the presenter's activity
 * asking the user to check the number and the connection. It then calls saveUserProfile(null), the
 * same null user that AuthResultHandler and SocialLoginCallback pass on failure.
 */
package app.login.phone;

import android.app.Activity;

import app.cardid.DialogHelper;
import com.sellalia.login.LoginActivityMVP.Presenter;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/*
 * ---------------------------------------------------------------------
 * ShowPhoneErrorAction
 *  - Shows the phone verification error and clears the user profile
 * ---------------------------------------------------------------------
 */
public final class ShowPhoneErrorAction extends Lambda<Unit> implements Function0<Unit> {
    public final Presenter presenter;

    @Override
    public Unit invoke() {

        // Show the error alert
        Activity cont = presenter.getActivity();
        String temp = "Please ensure you entered a correct phone number and that you have an internet connection";
        DialogHelper.INSTANCE.showTimedNegativeAlert(cont, temp, 2000L);

        // And the finisher!
        presenter.saveUserProfile(null);
        return Unit.INSTANCE;
    }

    public ShowPhoneErrorAction(Presenter presenter) {
        // Arity 0 for the Kotlin Lambda base.
        super(0);
        this.presenter = presenter;
    }
}
