/*
 * Exception describing a failed module session: besides the status and message passed to
 * StatusException, it holds an extra code, elapsed milliseconds, a package name and free-form
 * details.
 */
package app.modules;

/** Contains failure information about a module session. */
public final class ModuleFailure extends StatusException {
    public final int extraCode;
    public final long elapsedMillis;

    public final String packageName;
    public final String details;

    public ModuleFailure(
            final int status,
            final String message,
            final int extraCode,
            final long elapsedMillis,
            final String packageName,
            final String details) {
        super(status, message);

        this.extraCode = extraCode;
        this.elapsedMillis = elapsedMillis;

        this.packageName = packageName;
        this.details = details;
    }
}
