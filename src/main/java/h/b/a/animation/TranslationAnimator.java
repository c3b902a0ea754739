/*
 * RxJava Consumer that ignores the Disposable it receives, starts a vertical bounce on the view
 * lasting duration milliseconds, and at once completes the CompletableSubject.
 */
package h.b.a.animation;

import android.animation.ObjectAnimator;
import android.view.View;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class TranslationAnimator<T> implements Consumer {
    public final io.reactivex.subjects.CompletableSubject disposable;
    public final long duration;
    public final View view;

    public TranslationAnimator(View view, long j, io.reactivex.subjects.CompletableSubject aVar) {
        this.view = view;
        this.duration = j;
        this.disposable = aVar;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        Disposable it = (Disposable) obj;
        // Keyframes are 50, 0, -50 and 0 pixels: the view starts 50 below its place, comes back,
        // rises 50 above and settles, ending at translationY 0 whatever its value was before.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this.view, "translationY", 50.0f, 0.0f, -50.0f, 0.0f);
        animator.setDuration(this.duration);
        animator.start();
        // Called right after start(), so the subject's subscribers see completion before the
        // animation ends, unlike FadeInConsumer, which waits for the end action.
        this.disposable.onComplete();
    }
}
