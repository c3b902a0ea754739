package com.dallazo.architecture.mvvm;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;

import com.sellalia.gym_user_ui.subscriptions.SubscriptionsViewModel;

import app.subscriptions.SubscriptionsFragmentWrapper;
import app.lib.database.base.BaseModel;

public abstract class MVVMViewModel<M extends BaseModel> extends ViewModel implements LifecycleObserver {
    public M mModel;

    /**
     * Any subclass other than SubscriptionsViewModel throws ClassCastException here.
     */
    public MVVMViewModel(){
        // the subscriptions view model is the only subclass and gets its model here
        MVVMViewModel model = (SubscriptionsViewModel) this;
        // The model is assigned during construction, so mModel is non-null before subclass code
        // runs.
        model.mModel = new SubscriptionsFragmentWrapper();
    }

    public M getModel() {
        return mModel;
    }
}
