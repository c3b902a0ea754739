package unnamed;

import app.workout2.ExerciseTimer;

import n0.q.b.h_2;

public final class KgPromptLambda extends h_2 implements n0.q.a.a {
    public final int $id;
    public final Object owner;

    public KgPromptLambda(int i, Object obj) {
        super(0);
        this.$id = i;
        this.owner = obj;
    }

    @Override
    public final Object a() {
        int i = this.$id;
        // Id 0 starts listening for a weight before it shows the prompt. Id 1 repeats weight
        // input. Other ids throw.
        if (i == 0) {
            ((ExerciseTimer) this.owner).view.listenForWeight();
            ((ExerciseTimer) this.owner).view.showPrompt("Expecting Number of Kgs");
            return n0.m.a;
        } else if (i == 1) {
            ((ExerciseTimer) this.owner).view.repeatWeightInput();
            return n0.m.a;
        } else {
            throw null;
        }
    }
}
