/*
 * Holds the state of a suspended call to the coroutine function named in its annotation,
 * checkAddYoutubeVideoToExercise: L$0 keeps a saved value, result keeps the value it resumes with,
 * and label keeps the resume point.
 */
package app.workout;

import n0.o.d;
import n0.o.j.a.c;

@n0.o.j.a.e(c = "com.sellalia.repositories.fitness.SearchYoutubeDRKt", f = "SearchYoutubeDR.kt", l = {53}, m = "checkAddYoutubeVideoToExercise")
public final class CheckAddYoutubeVideoContinuation extends c {
    public Object L$0;
    public Object result;
    public int label;

    public CheckAddYoutubeVideoContinuation(d completion) {
        super(completion);
    }

    @Override
    public final Object p(Object result) {
        this.result = result;
        // Marks the call as a resumption of the suspended function
        this.label |= Integer.MIN_VALUE;
        return h.i.c.e.a.c.A(null, this);
    }
}
