/*
 * Holds a controller and a CastStatus so that running the task passes both to the static
 * CastController.updateStatus, letting that update run later on whatever executes Runnables.
 */
package lib.mobile.sdk.services.cast.internal;

public final class ApplicationStatusRunnable implements Runnable {
    public final CastController controller;
    public final CastStatus statusInfo;

    @Override
    public final void run() {
        CastController.updateStatus(controller, statusInfo);
    }

    public ApplicationStatusRunnable(CastController controller, CastStatus statusInfo) {
        this.controller = controller;
        this.statusInfo = statusInfo;
    }
}
