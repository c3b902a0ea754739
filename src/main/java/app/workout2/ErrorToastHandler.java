/*
 * String callback for the submission made by DialogCallbackInitiator. It shows the string as a
 * timed negative alert on the commons activity for 2500 ms, then calls ViewUtils.cacheWorkout with
 * empty strings and nulls.
 */
package app.workout2;

import app.cardid.DialogHelper;
import app.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorToastHandler extends Lambda implements Function1 {
    public final DialogCallbackInitiator this$0;

    @Override
    public Object invoke(Object obj) {
        // A non-String argument throws ClassCastException here, before the null check runs.
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        DialogHelper.INSTANCE.showTimedNegativeAlert(this.this$0.this$0.this$0.owner.commons.activity, str, 2500L);
        ViewUtils.cacheWorkout("", null, "", null, "", "");
        return Unit.INSTANCE;
    }

    public ErrorToastHandler(DialogCallbackInitiator dialogCallbackInitiator) {
        super(1);
        this.this$0 = dialogCallbackInitiator;
    }
}
