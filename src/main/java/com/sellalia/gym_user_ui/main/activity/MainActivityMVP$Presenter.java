package com.sellalia.gym_user_ui.main.activity;

import com.sellalia.gym_user_ui.AppServiceAPI;
import com.dallazo.quicktools.QuickBaseClass;

import app.core.ClickGuard;

/**
 * Adds no members; the arguments are not stored and behaviour comes from BasePresenter.
 */
public final class MainActivityMVP$Presenter extends QuickBaseClass.BasePresenter<Object, Object> {
    public MainActivityMVP$Presenter(AppServiceAPI mAPI, ClickGuard mClickGuard) {
        super();
    }
}
