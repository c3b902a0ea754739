package unnamed;

import app.workout2.ExerciseTimer;

import n0.q.b.h_2;

public final class WordPromptAction extends h_2 implements n0.q.a.a {
    public final int $id;
    public final Object owner;

    public WordPromptAction(int i, Object obj) {
        super(0);
        this.$id = i;
        this.owner = obj;
    }

    @Override
    public final Object a() {
        // Id 0 clears the prompt. Id 1 shows the word prompt, then listens. Id 2 repeats word
        // input. Any other id throws a NullPointerException.
        int i = this.$id;
        if (i == 0) {
            ((ExerciseTimer) this.owner).view.showPrompt("");
            return n0.m.a;
        } else if (i == 1) {
            ((ExerciseTimer) this.owner).view.showPrompt("Expecting The Word Next");
            ((ExerciseTimer) this.owner).view.listenForWord();
            return n0.m.a;
        } else if (i == 2) {
            ((ExerciseTimer) this.owner).view.repeatWordInput();
            return n0.m.a;
        } else {
            throw null;
        }
    }
}
