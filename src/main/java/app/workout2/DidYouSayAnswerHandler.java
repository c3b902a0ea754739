/*
 * Callback given to speakText by AskConfirmationAction. It records the message on the
 * ExerciseTimer, then posts DidYouSayMessage to the timer's mainHandler.
 */
package app.workout2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DidYouSayAnswerHandler extends Lambda implements Function0 {
    public final AskConfirmationAction this$0;

    @Override
    public Object invoke() {
        AskConfirmationAction askConfirmationAction = this.this$0;
        ExerciseTimer exerciseTimer = askConfirmationAction.this$0;
        // The message goes to lastTitle when speech is disabled, and to lastText when speech is
        // enabled and not paused. When speech is enabled but paused, neither field changes.
        if (!exerciseTimer.speechEnabled) {
            exerciseTimer.lastTitle = askConfirmationAction.message;
        } else if (!exerciseTimer.paused) {
            exerciseTimer.lastText = askConfirmationAction.message;
        }
        // Posting a RunnableCallback through mainHandler runs the view update on that handler's
        // thread, not the caller's.
        this.this$0.this$0.mainHandler.post(new RunnableCallback(new DidYouSayMessage(this)));
        return Unit.INSTANCE;
    }

    public DidYouSayAnswerHandler(AskConfirmationAction askConfirmationAction) {
        super(0);
        this.this$0 = askConfirmationAction;
    }
}
