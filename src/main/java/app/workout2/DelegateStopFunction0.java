package app.workout2;

/**
 * Stops the owner's view on every call and returns n0.m.a.
 */
public final class DelegateStopFunction0 extends n0.q.b.h_2 implements n0.q.a.a {
    public final ExerciseTimer owner;

    public DelegateStopFunction0(ExerciseTimer owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object a() {
        this.owner.view.stop();
        return n0.m.a;
    }
}
