/*
 * Holds a controller and an ApplicationMetadata so that running the task passes both to the static
 * CastController.updateApplicationInfo, letting that update run later on whatever executes
 * Runnables.
 */
package lib.mobile.sdk.services.cast.internal;

public final class ApplicationInfoRunnable implements Runnable {
    public final CastController controller;
    public final ApplicationMetadata info;

    @Override
    public final void run() {
        CastController.updateApplicationInfo(controller, info);
    }

    public ApplicationInfoRunnable(CastController controller, ApplicationMetadata info) {
        this.controller = controller;
        this.info = info;
    }
}
