/*
 * Abstract view-model base that also observes a lifecycle; its onResume hook runs on ON_RESUME and
 * does nothing unless overridden.
 */
package com.dallazo.quicktools;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModel;

public abstract class QuickBaseClass$BaseViewModel extends ViewModel implements LifecycleObserver {
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume() {
    }
}
