/*
 * Releases the speech resources held by a VoiceRecognizer: it stops and shuts down the
 * text-to-speech engine, clears the tts field, and stops the speech recognizer listening.
 */
package app.speech;

import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ReleaseSpeechAction extends Lambda implements Function0 {
    public final VoiceRecognizer owner;

    public ReleaseSpeechAction(VoiceRecognizer voiceRecognizer) {
        super(0);
        this.owner = voiceRecognizer;
    }

    @Override
    public Object invoke() {
        TextToSpeech textToSpeech = this.owner.tts;
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        TextToSpeech currentTextToSpeech = this.owner.tts;
        if (currentTextToSpeech != null) {
            currentTextToSpeech.shutdown();
        }
        // Clearing tts after shutdown means a second call skips both text-to-speech steps instead
        // of reaching the shut-down engine through the field.
        this.owner.tts = null;
        SpeechRecognizer speechRecognizer = this.owner.speechRecognizer;
        if (speechRecognizer != null) {
            // The recognizer only stops listening; its field stays set and it is not destroyed
            // here.
            speechRecognizer.stopListening();
        }
        return Unit.INSTANCE;
    }
}
