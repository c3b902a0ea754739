/*
 * String callback for the submission made by EditWorkoutStartAction. It works like
 * ErrorToastHandler, but calls ViewUtils.cacheWorkout before the alert, and the alert lasts 2000
 * ms instead of 2500.
 */
package app.workout2;

import app.cardid.DialogHelper;
import app.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ErrorToastHandlerAlt extends Lambda implements Function1 {
    public final EditWorkoutStartAction this$0;

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        Intrinsics.checkNotNullParameter(str, "it");
        ViewUtils.cacheWorkout("", null, "", null, "", "");
        // owner is one parent up here, because EditWorkoutStartAction holds the CompletionContext
        // itself.
        DialogHelper.INSTANCE.showTimedNegativeAlert(this.this$0.owner.commons.activity, str, 2000L);
        return Unit.INSTANCE;
    }

    public ErrorToastHandlerAlt(EditWorkoutStartAction editWorkoutStartAction) {
        super(1);
        this.this$0 = editWorkoutStartAction;
    }
}
