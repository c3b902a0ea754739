/*
 * Success consumer that discards its value; Async subscribes with it because doAfterSuccess
 * already delivers the result.
 */
package app.ui;

import io.reactivex.functions.Consumer;

public final class NoOpConsumer<T> implements Consumer<Object> {
    public static final NoOpConsumer INSTANCE = new NoOpConsumer<>();

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
    }
}
