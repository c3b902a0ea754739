package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InvokeLambda extends Lambda implements Function0 {
    public final int $id;
    public final Object owner;

    public InvokeLambda(int i, Object obj) {
        super(0);
        this.$id = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        // Both ids invoke the wrapped owner and return Unit. Any other id throws a
        // NullPointerException.
        int i = this.$id;
        if (i == 0) {
            ((Function0) this.owner).invoke();
            return Unit.INSTANCE;
        } else if (i == 1) {
            ((Function0) this.owner).invoke();
            return Unit.INSTANCE;
        } else {
            throw null;
        }
    }
}
