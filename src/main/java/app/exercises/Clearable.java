/*
 * Anything that can be told to clear itself through a single call.
 */
package app.exercises;

public interface Clearable {
    void clear();
}
