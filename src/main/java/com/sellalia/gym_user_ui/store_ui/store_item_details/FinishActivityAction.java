package com.sellalia.gym_user_ui.store_ui.store_item_details;

import n0.m;
import n0.q.a.a;
import n0.q.b.h_2;

/**
 * Wraps a finish call; activity must be a StoreItemDetailsActivity or the cast fails.
 */
public final class FinishActivityAction extends h_2 implements a {
    public final Object activity;
    public final int branch;

    public FinishActivityAction(int i, Object obj) {
        super(0);
        this.branch = i;
        this.activity = obj;
    }

    @Override
    public final Object a() {
        // Branches 0 and 1 act the same; any other value throws NullPointerException when invoked.
        switch (this.branch) {
            case 0:
                ((StoreItemDetailsActivity) this.activity).finish();
                return m.a;
            case 1:
                ((StoreItemDetailsActivity) this.activity).finish();
                return m.a;
            default:
                throw null;
        }
    }
}
