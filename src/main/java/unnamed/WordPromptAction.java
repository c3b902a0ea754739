/*
 * Kotlin function acting on an ExerciseTimer's view, chosen by $id. Id 0 calls speak, id 1 speaks
 * the word prompt and shows the timer, and id 2 hides the next button. Any other id throws
 * NullPointerException.
 */
package unnamed;

import app.workout2.ExerciseTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class WordPromptAction extends Lambda implements Function0 {
    public final int $id;
    public final Object owner;

    public WordPromptAction(int i, Object obj) {
        super(0);
        this.$id = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.$id;
        if (i == 0) {
            ((ExerciseTimer) this.owner).view.speak("");
            return Unit.INSTANCE;
        } else if (i == 1) {
            ((ExerciseTimer) this.owner).view.speak("Expecting The Word Next");
            ((ExerciseTimer) this.owner).view.showTimer();
            return Unit.INSTANCE;
        } else if (i == 2) {
            ((ExerciseTimer) this.owner).view.hideNextButton();
            return Unit.INSTANCE;
        } else {
            throw null;
        }
    }
}
