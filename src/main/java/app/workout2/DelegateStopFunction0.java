package app.workout2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stops the owner's view on every call and returns Unit.
 */
public final class DelegateStopFunction0 extends Lambda implements Function0 {
    public final ExerciseTimer owner;

    public DelegateStopFunction0(ExerciseTimer owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        this.owner.view.stopListening();
        return Unit.INSTANCE;
    }
}
