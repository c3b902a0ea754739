/*
 * Wraps a Kotlin no-argument function as a Runnable; each run() invokes it once and discards its
 * result.
 */
package app.cardid;

import kotlin.jvm.functions.Function0;

public final class NotificationPoster implements Runnable {
    public final Function0 action;

    public NotificationPoster(Function0 action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.invoke();
    }
}
