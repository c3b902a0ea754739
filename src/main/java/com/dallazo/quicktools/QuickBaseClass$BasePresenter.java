package com.dallazo.quicktools;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.LifecycleObserver;

import app.core.PresenterView;

import java.lang.ref.WeakReference;

/**
 * The view is held weakly, so the presenter never keeps it alive.
 */
public class QuickBaseClass$BasePresenter implements LifecycleObserver {
    public WeakReference viewRef;
    public Context mContext;
    public Activity mActivity;

    public void attachView(PresenterView view) {
        WeakReference viewRef = this.viewRef;
        // attach only when no view is held yet
        if (!(viewRef != null && viewRef.get() != null)) {
            this.viewRef = new WeakReference(view);
            view.setPresenter(this);
        }

    }

    public final PresenterView getView() {
        WeakReference viewRef = this.viewRef;
        // This is null before attachView and after the view has been collected.
        return viewRef != null ? (PresenterView)viewRef.get() : null;
    }

    public final String getStringRes(int stringId) {
        // This needs mActivity set, or getString throws NullPointerException.
        Context context = this.mActivity;
        return context.getString(stringId);
    }

    public final Activity getActivity() {
        return this.mActivity;
    }

    public final Context getContext() {
        return this.mContext;
    }
}
