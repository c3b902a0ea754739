package app.speech;

import n0.q.a.a;

/**
 * Adapts a no-argument function object to Runnable; each run calls it once.
 */
public final class RunnableAction implements Runnable {
    public final a action;

    public RunnableAction(a action) {
        this.action = action;
    }

    @Override
    public final void run() {
        this.action.a();
    }
}
