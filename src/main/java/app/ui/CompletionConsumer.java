/*
 * Adapts a zero-argument function into an RxJava Consumer that ignores the received Throwable and
 * only invokes the function; Async chains it as a doOnError hook.
 */
package app.ui;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function0;

public final class CompletionConsumer<T> implements Consumer {
    public final Function0 action;

    public CompletionConsumer(Function0 aVar) {
        this.action = aVar;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(Object obj) {
        Throwable it = (Throwable) obj;
        this.action.invoke();
    }
}
