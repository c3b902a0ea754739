/*
 * Holds a ComponentActivity and, when a() is called, returns whatever that activity's W() returns.
 */
package com.sellalia.gym_user_ui.bundles;

import androidx.activity.ComponentActivity;

import n0.q.a.a;
import n0.q.b.h_2;

public final class ViewModelFactoryProvider extends h_2 implements a {
    public final ComponentActivity activity;

    public ViewModelFactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public Object a() {
        return this.activity.W();
    }
}
