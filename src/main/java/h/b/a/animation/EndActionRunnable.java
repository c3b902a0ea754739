/*
 * When run, completes the owning FadeInConsumer's CompletableSubject; FadeInConsumer attaches it
 * as the fade animation's end action.
 */
package h.b.a.animation;

public final class EndActionRunnable implements Runnable {
    public final FadeInConsumer owner;

    public EndActionRunnable(FadeInConsumer fadeInConsumer) {
        this.owner = fadeInConsumer;
    }

    @Override
    public final void run() {
        this.owner.disposable.onComplete();
    }
}
