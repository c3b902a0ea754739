package app.speech;

import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;

import n0.m;
import n0.q.a.a;
import n0.q.b.h_2;

public final class ReleaseSpeechAction extends h_2 implements a {
    public final VoiceRecognizer owner;

    public ReleaseSpeechAction(VoiceRecognizer voiceRecognizer) {
        super(0);
        this.owner = voiceRecognizer;
    }

    /**
     * Stops speech before shutting the engine down. tts is nulled so later callers see no engine
     * rather than a shut-down one.
     */
    @Override
    public Object a() {
        TextToSpeech textToSpeech = this.owner.tts;
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
        TextToSpeech currentTextToSpeech = this.owner.tts;
        if (currentTextToSpeech != null) {
            currentTextToSpeech.shutdown();
        }
        this.owner.tts = null;
        // The recognizer is only told to stop listening; it is neither destroyed nor cleared.
        SpeechRecognizer speechRecognizer = this.owner.speechRecognizer;
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
        }
        return m.a;
    }
}
