/*
 * Zero-argument callback that finishes a StoreItemDetailsActivity. Branch 0 and branch 1 both cast
 * the stored object and call finish(). Any other branch value throws a NullPointerException.
 */
package com.sellalia.gym_user_ui.store_ui.store_item_details;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityAction extends Lambda<Unit> implements Function0<Unit> {
    public final Object activity;
    public final int branch;

    /**
     * The object must be a StoreItemDetailsActivity, or invoke fails with a ClassCastException.
     */
    public FinishActivityAction(int i, Object obj) {
        super(0);
        this.branch = i;
        this.activity = obj;
    }

    @Override
    public final Unit invoke() {
        switch (this.branch) {
            case 0:
                ((StoreItemDetailsActivity) this.activity).finish();
                return Unit.INSTANCE;
            case 1:
                ((StoreItemDetailsActivity) this.activity).finish();
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
