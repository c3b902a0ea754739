/*
 * Callback interface with one method that receives a single text result.
 */
package app.speech;

public interface SpeechListener {
    void onResult(String text);
}
