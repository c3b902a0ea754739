/*
 * String callback that checks its argument is a non-null String, then calls ViewUtils.cacheWorkout
 * with empty strings and nulls, as the error handlers do, but shows no alert.
 */
package app.workout2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoOpStringListener extends Lambda implements Function1 {
    public static final NoOpStringListener INSTANCE = new NoOpStringListener();

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((String) obj, "it");
        app.util.ViewUtils.cacheWorkout("", null, "", null, "", "");
        return Unit.INSTANCE;
    }

    public NoOpStringListener() {
        super(1);
    }
}
