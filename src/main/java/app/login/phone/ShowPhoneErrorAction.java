package app.login.phone;

import android.app.Activity;

import app.cardid.DialogHelper;
import com.sellalia.login.LoginActivityMVP.Presenter;
import n0.q.b.h_2;

/*
 * ---------------------------------------------------------------------
 * ShowPhoneErrorAction
 *  - Shows the phone verification error and clears the user profile
 * ---------------------------------------------------------------------
 */
public final class ShowPhoneErrorAction extends h_2 implements n0.q.a.a<n0.m> {
    public final Presenter presenter;

    @Override
    public n0.m a() {

        // Show the error alert
        Activity cont = presenter.getActivity();
        String temp = "Please ensure you entered a correct phone number and that you have an internet connection";
        // The alert closes on its own after 2000 ms, i.e. 2 seconds.
        DialogHelper.showTimedNegativeAlert(cont, temp, 2000L);

        // And the finisher!
        presenter.saveUserProfile(null);
        return n0.m.a;
    }

    public ShowPhoneErrorAction(Presenter presenter) {
        super(0);
        this.presenter = presenter;
    }
}
