/*
 * Calls the ExerciseTimer's view.speak with the confirmation prompt, reaching the message through
 * two parents: DidYouSayAnswerHandler, then AskConfirmationAction.
 */
package app.workout2;

import app.shared.code.helpers.StringHelper;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DidYouSayMessage extends Lambda implements Function0 {
    public final DidYouSayAnswerHandler this$0;

    @Override
    public Object invoke() {
        // For message "ten" the text is "Did you say ten?", then a blank line, then "Expecting the
        // word Yes or No".
        this.this$0.this$0.this$0.view.speak(StringHelper.newBuilder("Did you say ").append(this.this$0.this$0.message).append("?\n\nExpecting the word Yes or No").toString());
        return Unit.INSTANCE;
    }

    public DidYouSayMessage(DidYouSayAnswerHandler didYouSayAnswerHandler) {
        super(0);
        this.this$0 = didYouSayAnswerHandler;
    }
}
