/*
 * Presenter base that can observe a lifecycle but keeps no state.
 */
package com.dallazo.architecture.mvp;

import androidx.lifecycle.LifecycleObserver;

public class MVPPresenter implements LifecycleObserver {

    public MVPPresenter(){
        final long id = System.currentTimeMillis();
    }
}
