/*
 * Tests VirtualWorkoutActivity, where a spoken coach asks for each set's reps and kg and takes the
 * answers by voice or from a typed row. start binds the music service, opens a type-3 level-1
 * workout and reports the text-to-speech engine ready. say taps the voice button and hands the
 * recognizer one result. The first test answers the reps by typing and the kg by voice, confirms
 * with yes, and finishes into the history. The second test checks that an exercise with no sets is
 * given a first set with id "1".
 */
package com.sellalia.fitness.virtual_workout

import android.os.Bundle
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.workout2.WorkoutScreens
import com.google.android.material.button.MaterialButton
import com.sellalia.AppTestRunner
import com.sellalia.R
import com.sellalia.fitness.exercises.ExerciseModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(AppTestRunner::class)
class VirtualWorkoutActivityTest {

    /**
     * start sets this and say and the tests read it, so start must run first.
     */
    private lateinit var activity: VirtualWorkoutActivity

    /** The user taps the voice button and says words. */
    private fun say(words: String) {
        activity.findViewById<MaterialButton>(R.id.voice_command_mb).performClick()
        // The recognizer exists only after the tap, so a result can be delivered only once this
        // wait sees it.
        WorkoutScreens.waitUntil(1) { ShadowSpeechRecognizer.getLatestSpeechRecognizer() != null }
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(words))
        })
        // The condition never holds, so this always spends the full second; a quicker next tap
        // would fall inside the same burst and be ignored.
        WorkoutScreens.waitUntil(1) { false } // the voice button runs once for a burst of taps
    }

    /** Starts the voice-coached workout (type 3, level 1) of the exercises, with its speech engine ready. */
    private fun start(exercises: ArrayList<ExerciseModel>): ActivityController<VirtualWorkoutActivity> {
        // the music service the coach connects to, as the system would bind it
        val app = RuntimeEnvironment.getApplication()
        // The service is bound before the activity is built, so the coach's connection finds it
        // when it starts.
        WorkoutScreens.bindMusicService(app)
        val intent = WorkoutScreens.workoutIntent(app, VirtualWorkoutActivity::class.java,
            "3", "Arms", exercises).putExtra("level", 1)
        val controller = Robolectric.buildActivity(VirtualWorkoutActivity::class.java, intent).setup()
        activity = controller.get()
        assertTrue(WorkoutScreens.waitUntil(5) { ShadowTextToSpeech.getLastTextToSpeechInstance() != null })
        // Robolectric does not call the init listener itself, and no cue is spoken until SUCCESS
        // is reported.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
        return controller
    }

    @Test
    fun voiceCoachAsksForRepsAndKgAfterEachSetAndSavesWhatWasAnswered() {
        WorkoutScreens.signIn()
        val exercises = WorkoutScreens.syncedExercises("Curl")
        // The set has an empty kg and empty reps, so the coach has to ask for both.
        exercises[0].exerciseSets.add(WorkoutScreens.set("1", "", ""))
        val controller = start(exercises)
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())

        // SKIP ends the 15 s introduction; the set follows and the coach asks for the reps
        say("skip")
        val manualRow = activity.findViewById<View>(R.id.manual_input_ll)
        // Waits up to 14 s for the set after the introduction; the manual row appears when the
        // coach is listening for an answer.
        assertTrue(WorkoutScreens.waitUntil(14) { manualRow.visibility == View.VISIBLE })
        assertEquals("Expecting Number of Reps", activity.findViewById<TextView>(R.id.listening_to_tv).text)

        // reps typed in the manual row, then the kg said and confirmed
        activity.findViewById<EditText>(R.id.manual_input_et).setText("12")
        activity.findViewById<MaterialButton>(R.id.manual_input_mb).performClick()
        assertTrue(WorkoutScreens.waitUntil(4) {
            activity.findViewById<TextView>(R.id.listening_to_tv).text == "Expecting Number of Kgs" })
        say("40")
        assertEquals("DID YOU SAY 40?", tts.lastSpokenText.uppercase())
        // Reports the spoken question as finished; only then does the screen show that it is
        // waiting for Yes or No.
        tts.utteranceProgressListener.onDone("ME_GYM_LEB_3342")
        WorkoutScreens.waitUntil(1) { false }
        assertEquals("Did you say 40?\n\nExpecting the word Yes or No", activity.findViewById<TextView>(R.id.listening_to_tv).text)
        say("yes")
        val set = activity.exercises[0].exerciseSets[0]
        // The spoken 40 is stored only after yes; the typed 12 is already the set's reps.
        assertTrue(WorkoutScreens.waitUntil(3) { set.kg == "40" })
        assertEquals("12", set.reps)

        // FINISH saves the workout to the history; "No" to editing the saved workout closes the screen
        shadowOf(activity).clickMenuItem(R.id.add_workout)
        assertTrue(WorkoutScreens.waitUntil(2) { WorkoutScreens.history().isNotEmpty() })
        val sets = (WorkoutScreens.history()[0].get("exercises") as List<Map<*, *>>)[0]["sets"] as List<Map<*, *>>
        // The history keeps the answers as strings, with setIndex "1".
        assertEquals(listOf(mapOf("setIndex" to "1", "kg" to "40", "reps" to "12")), sets)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_alert_cancel_mb).performClick()
        WorkoutScreens.waitUntil(1) { false }
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun anExerciseWithNoStoredSetsIsGivenItsSetsAndTheCoachAsksForTheReps() {
        WorkoutScreens.signIn()
        val controller = start(WorkoutScreens.syncedExercises("Curl"))
        say("skip")
        assertTrue(WorkoutScreens.waitUntil(14) { activity.findViewById<View>(R.id.manual_input_ll).visibility == View.VISIBLE })
        assertEquals("1", activity.exercises[0].exerciseSets[0].id)
        controller.pause().stop().destroy()
    }
}
