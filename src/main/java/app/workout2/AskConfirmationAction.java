/*
 * Asks the user by speech to confirm the stored message. invoke has the ExerciseTimer speak "Did
 * you say <message>?" and passes a DidYouSayAnswerHandler built on this action as the callback to
 * speakText.
 */
package app.workout2;

import app.shared.code.helpers.StringHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AskConfirmationAction extends Lambda implements Function0 {
    public final ExerciseTimer this$0;
    public final String message;

    @Override
    public Object invoke() {
        // For example, message "ten" gives the prompt "Did you say ten?". The handler reads
        // message back through this object.
        this.this$0.speakText(StringHelper.newBuilder("Did you say ").append(this.message).append('?').toString(), new DidYouSayAnswerHandler(this));
        return Unit.INSTANCE;
    }

    public AskConfirmationAction(ExerciseTimer exerciseTimer, String str) {
        super(0);
        this.this$0 = exerciseTimer;
        this.message = str;
    }
}
