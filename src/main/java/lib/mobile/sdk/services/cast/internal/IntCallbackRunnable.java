/*
 * Defers delivery of a single int: running it passes the stored value to the controller's listener
 * through onEvent.
 */
package lib.mobile.sdk.services.cast.internal;

public final class IntCallbackRunnable implements Runnable {
    public final CastController controller;
    public final int value;

    @Override
    public final void run() {
        controller.listener.onEvent(value);
    }

    public IntCallbackRunnable(CastController controller, int value) {
        this.controller = controller;
        this.value = value;
    }
}
