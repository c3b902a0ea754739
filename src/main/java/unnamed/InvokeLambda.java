package unnamed;

import n0.q.b.h_2;

public final class InvokeLambda extends h_2 implements n0.q.a.a {
    public final int $id;
    public final Object owner;

    public InvokeLambda(int i, Object obj) {
        super(0);
        this.$id = i;
        this.owner = obj;
    }

    @Override
    public final Object a() {
        // Both ids invoke the wrapped owner and return n0.m.a. Any other id throws a
        // NullPointerException.
        int i = this.$id;
        if (i == 0) {
            ((n0.q.a.a) this.owner).a();
            return n0.m.a;
        } else if (i == 1) {
            ((n0.q.a.a) this.owner).a();
            return n0.m.a;
        } else {
            throw null;
        }
    }
}
