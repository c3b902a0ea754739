/*
 * Keeps a ComponentActivity and, when a() runs, hands back the j0_2 value obtained from that
 * activity's I() method.
 */
package com.sellalia.gym_user_ui.store_ui.store_item_details;

import androidx.activity.ComponentActivity;

import i0.p.j0_2;

import n0.q.a.a;
import n0.q.b.h_2;

public final class ViewModelStoreProvider extends h_2 implements a {
    public final ComponentActivity activity;

    public ViewModelStoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public Object a() {
        j0_2 store = this.activity.I();
        return store;
    }
}
