/*
 * Tells the user that listening has begun: invoke calls the ExerciseTimer's view.speak with the
 * fixed text "Listening now to a number".
 */
package app.workout2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SpeakListeningAction extends Lambda implements Function0 {
    public final ExerciseTimer this$0;

    @Override
    public Object invoke() {
        this.this$0.view.speak("Listening now to a number");
        return Unit.INSTANCE;
    }

    public SpeakListeningAction(ExerciseTimer exerciseTimer) {
        super(0);
        this.this$0 = exerciseTimer;
    }
}
