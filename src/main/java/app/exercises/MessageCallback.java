/*
 * A callback that receives a single string message per call.
 */
package app.exercises;

public interface MessageCallback {
    void onMessage(String msg);
}
