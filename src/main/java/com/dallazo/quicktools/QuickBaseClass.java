/*
 * Holds BasePresenter, the base for screen presenters. attachView links an Activity or Fragment
 * view weakly, takes its activity and context, and hands the view this presenter. Subclasses then
 * read the view through getView on each use, since it may be gone.
 */
package com.dallazo.quicktools;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;

import app.core.PresenterView;

import java.lang.ref.WeakReference;

public class QuickBaseClass {
/**
 * The view is held weakly, so the presenter never keeps it alive.
 */
public static class BasePresenter<V, M> implements LifecycleObserver {
    /**
     * A raw reference; getView casts whatever it holds to V.
     */
    public WeakReference viewRef;
    public Context mContext;
    public Activity mActivity;

    public void attachView(PresenterView view) {
        // Attaching while a live view is held does nothing, but once that view has been collected
        // a new one can attach.
        WeakReference viewRef = this.viewRef;
        // attach only when no view is held yet
        if (!(viewRef != null && viewRef.get() != null)) {
            this.viewRef = new WeakReference(view);
            // the screen being attached is the presenter's activity and context
            if (view instanceof Activity) {
                mActivity = (Activity) view;
                mContext = (Activity) view;
            } else if (view instanceof Fragment) {
                mActivity = ((Fragment) view).getActivity();
                // A fragment that is not yet added gives a null activity and context here.
                mContext = ((Fragment) view).getContext();
            }
            // Runs only on an actual attach, so a repeated call does not hand the presenter over
            // again.
            view.setPresenter(this);
        }

    }

    public final V getView() {
        WeakReference viewRef = this.viewRef;
        // This is null before attachView and after the view has been collected.
        return viewRef != null ? (V) viewRef.get() : null;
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
}
