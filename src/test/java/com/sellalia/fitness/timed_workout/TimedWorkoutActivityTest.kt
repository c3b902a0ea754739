package com.sellalia.fitness.timed_workout

import android.app.NotificationManager
import android.content.Context
import android.speech.tts.TextToSpeech
import android.widget.TextView
import app.workout2.WorkoutScreens
import com.google.android.material.button.MaterialButton
import com.sellalia.AppTestRunner
import com.sellalia.R
import com.sellalia.fitness.utils.WorkoutCreatorService
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech

@RunWith(AppTestRunner::class)
class TimedWorkoutActivityTest {

    @Test
    fun timedWorkoutSpeaksItsCuesCountsDownPausesAndIsSavedOnFinish() {
        WorkoutScreens.signIn()
        val app = RuntimeEnvironment.getApplication()
        val intent = WorkoutScreens.workoutIntent(app, TimedWorkoutActivity::class.java, "2", "Arms",
            WorkoutScreens.syncedExercises("Curl")).putExtra("level", 0)
        val controller = Robolectric.buildActivity(TimedWorkoutActivity::class.java, intent).setup()
        val activity = controller.get()

        // the session speaks its first cue once the engine is ready, and counts down on screen
        assertTrue(WorkoutScreens.waitUntil(5) { ShadowTextToSpeech.getLastTextToSpeechInstance() != null })
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("GET READY TO START THE TIMED WORKOUT IN FEW SECONDS", tts.lastSpokenText)
        assertTrue(WorkoutScreens.waitUntil(3) { activity.findViewById<TextView>(R.id.narrator_timer_tv).text == "14" })
        assertEquals("GET READY TO START THE TIMED WORKOUT IN FEW SECONDS", activity.findViewById<TextView>(R.id.narrator_tv).text)

        // the workout's timer: the ticker the screen starts shows the time run so far, with the ongoing notification
        assertEquals(WorkoutCreatorService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        Robolectric.buildService(WorkoutCreatorService::class.java).create()
        assertTrue(WorkoutScreens.waitUntil(2) { activity.findViewById<TextView>(R.id.current_timer_tv).text == "00:00" })
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals("Workout in Progress", shadowOf(notifications).allNotifications[0].extras.getString("android.title"))

        // pause stops the countdown (with no error left over to crash the app), resume starts it again
        val crashes = ArrayList<Throwable>()
        RxJavaPlugins.setErrorHandler { crashes.add(it) }
        val pause = activity.findViewById<MaterialButton>(R.id.narrator_pause_mb)
        pause.performClick()
        assertEquals("Resume", pause.text.toString())
        Thread.sleep(900)
        pause.performClick()
        assertEquals("Pause", pause.text.toString())
        assertTrue(WorkoutScreens.waitUntil(3) { activity.findViewById<TextView>(R.id.narrator_timer_tv).text == "15" })
        assertEquals(listOf<Throwable>(), crashes)
        RxJavaPlugins.reset()

        // finish saves the workout to the history with its exercise and time, then closes
        activity.findViewById<MaterialButton>(R.id.narrator_finish_mb).performClick()
        assertTrue(WorkoutScreens.waitUntil(2) { WorkoutScreens.history().isNotEmpty() })
        val saved = WorkoutScreens.history()[0]
        assertEquals("Arms", saved.get("name"))
        assertEquals("00:00", saved.get("timer"))
        assertEquals("Curl", (saved.get("exercises") as List<Map<*, *>>)[0]["exerciseId"])
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }

    @Test
    fun aManualWorkoutKeepsTheExercisesOwnSetsAndSavesThem() {
        WorkoutScreens.signIn()
        val curl = WorkoutScreens.syncedExercises("Curl").onEach { it.exerciseSets.addAll(listOf(WorkoutScreens.set("1", "10", "12"), WorkoutScreens.set("2", "10", "8"))) }
        val intent = WorkoutScreens.workoutIntent(RuntimeEnvironment.getApplication(), TimedWorkoutActivity::class.java, "2", "Arms", curl).putExtra("level", 3)
        val controller = Robolectric.buildActivity(TimedWorkoutActivity::class.java, intent).setup()
        controller.get().findViewById<MaterialButton>(R.id.narrator_finish_mb).performClick()
        assertTrue(WorkoutScreens.waitUntil(2) { WorkoutScreens.history().isNotEmpty() })
        val sets = (WorkoutScreens.history()[0].get("exercises") as List<Map<*, *>>)[0]["sets"] as List<*>
        assertEquals(listOf("12", "8"), sets.map { (it as Map<*, *>)["reps"] })
        controller.pause().stop().destroy()
    }
}
