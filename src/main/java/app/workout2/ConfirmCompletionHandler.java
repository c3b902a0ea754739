/*
 * Finishes the flow from a no-argument submission callback. invoke walks up through
 * DialogCallbackInitiator, EditWorkoutDialogAction and EditWorkoutStartAction to the shared
 * CompletionContext, then calls finish(true, closeAfter) on its commons.
 */
package app.workout2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConfirmCompletionHandler extends Lambda implements Function0 {
    public final DialogCallbackInitiator this$0;

    @Override
    public Object invoke() {
        CompletionContext context = this.this$0.this$0.this$0.owner;
        context.commons.finish(true, context.closeAfter);
        return Unit.INSTANCE;
    }

    public ConfirmCompletionHandler(DialogCallbackInitiator dialogCallbackInitiator) {
        super(0);
        this.this$0 = dialogCallbackInitiator;
    }
}
