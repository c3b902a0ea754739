package h.b.a.animation;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class FadeInConsumer<T> implements Consumer {
    public final io.reactivex.subjects.CompletableSubject disposable;
    public final long duration;
    public final View view;

    public FadeInConsumer(View view, long j, io.reactivex.subjects.CompletableSubject aVar) {
        this.view = view;
        this.duration = j;
        this.disposable = aVar;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        Disposable it = (Disposable) obj;
        // The Disposable argument is not used; only the view and duration drive the animation.
        ViewPropertyAnimatorCompat animator = ViewCompat.animate(this.view);
        animator.setDuration(this.duration);
        animator.alpha(1.0f);
        EndActionRunnable endAction = new EndActionRunnable(this);
        // mView is a weak reference. Once the view has been collected, no end action is attached
        // and the disposable is never touched.
        // Attached to the view's own ViewPropertyAnimator, so it fires when that animation
        // ends. A cancelled animation does not run it.
        animator.withEndAction(endAction);
    }
}
