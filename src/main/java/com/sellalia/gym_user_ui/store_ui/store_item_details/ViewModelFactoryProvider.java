/*
 * Keeps a ComponentActivity and, when a() runs, hands back the result of calling that activity's
 * W() method.
 */
package com.sellalia.gym_user_ui.store_ui.store_item_details;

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
