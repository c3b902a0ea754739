package app.ads;

public final class IgnoreBooleanListener<TResult> implements h.i.b.d.s.e<Boolean> {
    public static final IgnoreBooleanListener INSTANCE = new IgnoreBooleanListener<>();

    /**
     * The task result is ignored, whether the task succeeded or failed.
     */
    @Override
    public final void a(h.i.b.d.s.j<Boolean> it) {
    }
}
