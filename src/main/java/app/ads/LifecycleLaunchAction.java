/*
 * A no-argument action that holds a lifecycle owner and an object reference. Each invoke passes
 * i0.p.n.a(lifecycleOwner), j0_2.b_3 and a new LifecycleLaunchBlock wrapping this action to
 * h.i.c.e.a.c.p1, then returns Unit.
 */
package app.ads;

import e0.a.j0_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class LifecycleLaunchAction extends Lambda implements Function0 {
    public final i0.b.k.h_2 lifecycleOwner;
    public final Ref.ObjectRef ref;

    @Override
    public Object invoke() {
        // Launches the block in the owner's lifecycle scope.
        h.i.c.e.a.c.p1(i0.p.n.a(lifecycleOwner), j0_2.b_3, null, new LifecycleLaunchBlock(this, null), 2, null);
        return Unit.INSTANCE;
    }

    public LifecycleLaunchAction(i0.b.k.h_2 lifecycleOwner, Ref.ObjectRef ref) {
        super(0);
        this.lifecycleOwner = lifecycleOwner;
        this.ref = ref;
    }
}
