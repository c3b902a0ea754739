/*
 * Handles an error from notifying module completion: resets the registry's timer, logs the
 * bundle's error code, and retries notifyCompleted with one fewer retry while any remain.
 */
package app.modules;

import android.os.Bundle;
import android.util.Log;

import app.listeners.ConnectionListener;

/** Attempts to retry notifyModuleCompleted. */
public final class ModuleErrorCallback extends ResultCallback<Void> {
    public final ModuleRegistry registry;
    public final int moduleId;
    public final String sessionId;
    public final int retriesLeft;

    public ModuleErrorCallback(
            ModuleRegistry registry,
            ConnectionListener response,
            int moduleId,
            String sessionId,
            int retriesLeft) {
        super(registry, response);
        this.registry = registry;
        this.moduleId = moduleId;
        this.sessionId = sessionId;
        this.retriesLeft = retriesLeft;
    }

    @Override
    public final void onError(Bundle error) {
        this.registry.timer.reset();
        int code = error.getInt("error_code");
        ModuleRegistry.logger.log(
                Log.ERROR, "onError(%d), retrying notifyModuleCompleted...", new Object[]{code});
        // Each retry passes retriesLeft - 1 to a new attempt; for example, starting at 2 yields
        // attempts with 1 and then 0, and at 0 the error is only logged.
        if (this.retriesLeft > 0) {
            this.registry.notifyCompleted(
                    this.moduleId, this.sessionId, this.retriesLeft - 1 /* retriesLeft */);
        }
    }
}
