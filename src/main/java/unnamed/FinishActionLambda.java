/*
 * Callback that finishes the FitnessActivity enclosing an ExitHandler. Ids 0 and 1 behave
 * identically and return n0.m.a, and any other id throws NullPointerException.
 */
package unnamed;

import com.sellalia.fitness.activity.FitnessActivity;

import n0.q.b.h_2;

public final class FinishActionLambda extends h_2 implements n0.q.a.a {
    public final int $id;
    public final Object owner;

    public FinishActionLambda(int i, Object obj) {
        super(0);
        this.$id = i;
        this.owner = obj;
    }

    @Override
    public final Object a() {
        int i = this.$id;
        if (i == 0) {
            ((FitnessActivity.ExitHandler) this.owner).this$0.finish();
            return n0.m.a;
        } else if (i == 1) {
            ((FitnessActivity.ExitHandler) this.owner).this$0.finish();
            return n0.m.a;
        } else {
            throw null;
        }
    }
}
