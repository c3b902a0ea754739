/*
 * Turns spoken words into commands for a listener held weakly in callbackRef. startListening
 * builds the free-form, en-US recognizer intent once and reuses it. It also creates the
 * SpeechRecognizer lazily on the main looper, resets matches and starts a session with the shared
 * listener. In onResults, only the first match that is a known VirtualWorkoutActivityMVP command
 * or an integer is sent to SpeechListener.onResult; the other callbacks do nothing.
 */
package app.speech

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import app.util.ViewUtils
import com.sellalia.MEApplication
import com.sellalia.fitness.virtual_workout.VirtualWorkoutActivityMVP
import java.lang.ref.WeakReference
import java.util.Locale

internal class VoiceRecognizer
{
    @JvmField var speechRecognizer: SpeechRecognizer? = null
    private var recognizerIntent: Intent? = null
    @JvmField var tts: TextToSpeech? = null
    private var matches: ArrayList<String>? = null
    // Recognizer creation and start are posted here because SpeechRecognizer must be used from the
    // main thread.
    @JvmField val mainHandler = Handler(Looper.getMainLooper())
    // Results are sent only if the referent is still alive and is a SpeechListener; otherwise they
    // are dropped silently.
    @JvmField var callbackRef: WeakReference<Any?>? = null
    fun startListening()
    {
        // The intent is built on the first call only and reused by every later call.
        if (recognizerIntent == null)
        {
            recognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(
                    RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
                )
            recognizerIntent?.putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
            recognizerIntent?.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US")
            recognizerIntent?.putExtra(
                RecognizerIntent.EXTRA_CALLING_PACKAGE,
                MEApplication.getAppContext().packageName
            )
        }

        try
        {
            mainHandler.post {
                if (speechRecognizer == null)
                    speechRecognizer = SpeechRecognizer.createSpeechRecognizer(MEApplication.getAppContext())

                // Creates the list once and then empties it, so each session starts with no
                // matches.
                matches = matches ?: ArrayList()
                matches?.clear()

                speechRecognizer?.setRecognitionListener(listener)
                speechRecognizer?.startListening(recognizerIntent)
            }
        }
        catch (ex: Exception)
        {
        }
    }

    private val listener:RecognitionListener = object : RecognitionListener
    {
        override fun onReadyForSpeech(params: Bundle)
        {

        }

        override fun onBeginningOfSpeech()
        {

        }

        override fun onRmsChanged(rmsdB: Float)
        {
        }

        override fun onBufferReceived(buffer: ByteArray)
        {

        }

        override fun onEndOfSpeech()
        {

        }

        override fun onError(error: Int)
        {
        }

        override fun onResults(results: Bundle)
        {
            // Replaces the working list with the recognizer's list, which may be null when the
            // bundle holds no results.
            matches = results
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)

            if (matches != null)
                run results@{
                    // Matches are checked in order and only the first valid one reaches the callback.
                    matches!!.forEach{
                        ViewUtils.logException(null, it)
                        // For example, "12" parses to 12 and is accepted, while "twelve" passes
                        // only if COMMANDS contains "TWELVE".
                        val isNumeric = it.toIntOrNull()
                        // Only known voice commands or numbers are passed on to the callback
                        if (VirtualWorkoutActivityMVP.COMMANDS.contains(it.uppercase(Locale.getDefault())) || isNumeric != null)
                        {
                            (callbackRef?.get() as? SpeechListener)?.onResult(it)
                            // Exits the run block, so later, lower-ranked matches are never sent.
                            return@results
                        }
                    }
                }
        }

        override fun onPartialResults(partialResults: Bundle)
        {
        }

        override fun onEvent(eventType: Int, params: Bundle)
        {
        }
    }

}
