/*
 * Reacts to a keep-alive result by clearing the registry's keepingAlive flag and asking the
 * registry to keep alive again when the results bundle says so.
 */
package app.modules;

import android.os.Bundle;
import android.util.Log;

import app.listeners.ConnectionListener;

/** Handles the keep-alive result and keeps the service alive again when requested. */
public final class KeepAliveCallback extends ResultCallback<Void> {
    public final ModuleRegistry registry;

    public KeepAliveCallback(ModuleRegistry registry, ConnectionListener response) {
        super(registry, response);
        this.registry = registry;
    }

    @Override
    public final void onKeepAliveResult(final Bundle results, final Bundle complete) {
        super.onKeepAliveResult(results, complete);
        // compareAndSet clears the flag only if it was set, so a result arriving while the flag is
        // already false is logged, not treated as expected.
        if (!this.registry.keepingAlive.compareAndSet(true, false)) {
            ModuleRegistry.logger.log(
                    Log.WARN, "Expected keepingAlive to be true, but was false.", new Object[0]);
        }
        // Bundle.getBoolean yields false for a missing key, so no new keep-alive follows then.
        if (results.getBoolean("keep_alive")) {
            this.registry.keepAlive();
        }
    }
}
