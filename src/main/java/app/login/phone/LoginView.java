package app.login.phone;

import app.core.PresenterView;

public interface LoginView extends PresenterView {
    /**
     * Sets the loading state of the login view.
     */
    void setLoadingState(int tint);

}
