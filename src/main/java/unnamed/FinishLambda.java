package unnamed;

import h.app.common.ui.dialog.ExitDialog;

import n0.q.b.h_2;

public final class FinishLambda extends h_2 implements n0.q.a.a {
    public final int $id;
    public final Object owner;

    public FinishLambda(int i, Object obj) {
        super(0);
        this.$id = i;
        this.owner = obj;
    }

    @Override
    public final Object a() {
        // Both ids finish the dialog's activity. Any other id throws a NullPointerException.
        int i = this.$id;
        if (i == 0) {
            ((ExitDialog) this.owner).activity.finish();
            return n0.m.a;
        } else if (i == 1) {
            ((ExitDialog) this.owner).activity.finish();
            return n0.m.a;
        } else {
            throw null;
        }
    }
}
