/*
 * Kotlin function acting on an ExerciseTimer's view. Id 0 starts listening and then speaks the
 * kilogram prompt, and id 1 hides the manual input. Both return Unit, and other ids throw
 * NullPointerException.
 */
package unnamed;

import app.workout2.ExerciseTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class KgPromptLambda extends Lambda implements Function0 {
    public final int $id;
    public final Object owner;

    public KgPromptLambda(int i, Object obj) {
        super(0);
        this.$id = i;
        this.owner = obj;
    }

    @Override
    public final Object invoke() {
        int i = this.$id;
        if (i == 0) {
            ((ExerciseTimer) this.owner).view.startListening();
            ((ExerciseTimer) this.owner).view.speak("Expecting Number of Kgs");
            return Unit.INSTANCE;
        } else if (i == 1) {
            ((ExerciseTimer) this.owner).view.hideManualInput();
            return Unit.INSTANCE;
        } else {
            throw null;
        }
    }
}
