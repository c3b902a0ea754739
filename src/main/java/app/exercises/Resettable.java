/*
 * Anything that can be reset through a single no-argument call.
 */
package app.exercises;

public interface Resettable {
    void reset();
}
