/*
 * Runnable that reports one module's completion for a session to a ModuleCompleter, always passing
 * 4 as the third argument.
 */
package app.modules;

import android.util.Log;

import app.errors.ServiceException;

/** Notifies the completer that a module has completed. */
public final class ModuleCompletionTask implements Runnable {
    public final ModuleCompleter completer;

    public final int moduleId;
    public final String sessionId;

    public ModuleCompletionTask(
            final ModuleCompleter completer, final int moduleId, final String sessionId) {
        this.completer = completer;

        this.moduleId = moduleId;
        this.sessionId = sessionId;
    }

    @Override
    public final void run() {
        try {
            this.completer.notifyCompleted(this.moduleId, this.sessionId, 4);
        } catch (ServiceException e) {
            // A ServiceException is only logged at warning level and not rethrown, so the
            // completion is not retried here.
            ModuleCompleter.logger.log(Log.WARN, "notifyModuleCompleted failed", new Object[]{e});
        }
    }
}
