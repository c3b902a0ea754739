/*
 * Adapts a one-argument function to take UserCollection.UserModel values: it casts the argument,
 * forwards it to function and returns Unit. Any other type throws ClassCastException.
 */
package app.ads;

import com.sellalia.firebase.collections.UserCollection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class GateMessageHandler extends Lambda implements Function1 {
    public final Function1 function;

    @Override
    public Object invoke(Object o) {
        UserCollection.UserModel model = (UserCollection.UserModel) o;
        function.invoke(model);
        return Unit.INSTANCE;
    }

    public GateMessageHandler(Function1 function) {
        super(1);
        this.function = function;
    }
}
