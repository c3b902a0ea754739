/*
 * Passes the background result to a one-argument function. Async installs it through
 * doAfterSuccess, so the function runs on the main thread after delivery.
 */
package app.ui;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

public final class SuccessConsumer<T> implements Consumer<Object> {
    public final Function1 function;

    public SuccessConsumer(Function1 lVar) {
        this.function = lVar;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        this.function.invoke(obj);
    }
}
