/*
 * Runs TimedWorkoutActivity end to end under Robolectric, with the speech engine, the timer
 * service and the countdowns pushed by hand. The first test starts a level-0 workout of one
 * exercise and answers the text-to-speech engine's init. It then checks the spoken and shown cues,
 * pause and resume, and the saved history. The second test gives the exercises their own sets at
 * level 3 and checks that each set's value sets its countdown and is saved once. Both tests set
 * mWorkoutNarratorCommons.secondsLeft to 0 while polling, which cuts countdowns short so a whole
 * workout runs in seconds.
 */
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
    fun timedWorkoutSpeaksItsCuesCountsDownPausesResumesWhereItWasAndIsSavedWhenItEnds() {
        WorkoutScreens.signIn()
        val app = RuntimeEnvironment.getApplication()
        val intent = WorkoutScreens.workoutIntent(app, TimedWorkoutActivity::class.java, "2", "Arms",
            WorkoutScreens.syncedExercises("Curl")).putExtra("level", 0)
        val controller = Robolectric.buildActivity(TimedWorkoutActivity::class.java, intent).setup()
        val activity = controller.get()

        // the session speaks its first cue once the engine is ready, and counts down on screen
        assertTrue(WorkoutScreens.waitUntil(5) { ShadowTextToSpeech.getLastTextToSpeechInstance() != null })
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        // Robolectric's engine never calls its init listener, so the test reports SUCCESS itself;
        // the first cue is spoken only after this.
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals("GET READY TO START THE TIMED WORKOUT IN FEW SECONDS", tts.lastSpokenText)
        assertTrue(WorkoutScreens.waitUntil(3) { activity.findViewById<TextView>(R.id.narrator_timer_tv).text == "14" })
        assertEquals("GET READY TO START THE TIMED WORKOUT IN FEW SECONDS", activity.findViewById<TextView>(R.id.narrator_tv).text)

        // the workout's timer: the ticker the screen starts shows the time run so far, with the ongoing notification
        assertTrue(generateSequence { shadowOf(app).nextStartedService }.any { it.component?.className == WorkoutCreatorService::class.java.name })
        // The service is created by hand because a started service is only recorded, not run; its
        // ticker is what fills current_timer_tv.
        Robolectric.buildService(WorkoutCreatorService::class.java).create()
        assertTrue(WorkoutScreens.waitUntil(2) { activity.findViewById<TextView>(R.id.current_timer_tv).text == "00:00" })
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals("Workout in Progress", shadowOf(notifications).allNotifications[0].extras.getString("android.title"))

        // pause stops the countdown (with no error left over to crash the app), resume starts it again
        val crashes = ArrayList<Throwable>()
        // Errors RxJava cannot deliver go into crashes instead of the default handler, so a stray
        // error from pausing shows up as a failed assertion at the end.
        RxJavaPlugins.setErrorHandler { crashes.add(it) }
        val pause = activity.findViewById<MaterialButton>(R.id.narrator_pause_mb)
        pause.performClick()
        assertEquals("Resume", pause.text.toString())
        Thread.sleep(900)
        pause.performClick()
        assertEquals("Pause", pause.text.toString())
        // After resume the countdown shows 15, one above the 14 seen before the pause, so the
        // get-ready countdown starts over from its top.
        assertTrue(WorkoutScreens.waitUntil(3) { activity.findViewById<TextView>(R.id.narrator_timer_tv).text == "15" })

        // paused in a working set, resume goes on at that set (not a replayed get-ready), the exercise runs the
        // sets it announced, and the workout ends by itself (countdowns after the pause cut short here)
        val cues = ArrayList<String>()
        // follow polls for up to 90 s and records each new cue once in a row; get-ready countdowns
        // are always zeroed, and with cutShort every countdown is.
        val follow = { cutShort: Boolean, until: () -> Boolean -> WorkoutScreens.waitUntil(90) {
            val cue = activity.findViewById<TextView>(R.id.narrator_tv).text.toString()
            if (cutShort || cue.startsWith("GET READY")) activity.mWorkoutNarratorCommons.secondsLeft = 0
            if (cue != cues.lastOrNull()) cues.add(cue)
            until()
        } }
        assertTrue(follow(false) { cues.last() == "GO!!" })
        pause.performClick()
        Thread.sleep(900)
        pause.performClick()
        assertTrue(follow(true) { activity.isFinishing })
        // The cue right after GO!! must be SET 1: resuming in the working set keeps that set
        // instead of going back to a get-ready cue.
        assertEquals("SET 1", cues[cues.indexOf("GO!!") + 1])
        // The regex takes one digit from the announcement; if it said FOR 3, SETS, the expected
        // set cues are SET 1, SET 2 and SET 3, and the history below must hold setIndex "1" to
        // "3".
        val announced = Regex("PERFORM CURL, FOR (\\d), SETS").find(cues.joinToString())!!.groupValues[1].toInt()
        assertEquals((1..announced).map { "SET $it" }, cues.filter { it.startsWith("SET ") }.distinct())
        assertEquals(listOf<Throwable>(), crashes)
        RxJavaPlugins.reset()

        // the end saves the workout to the history with its exercise, each set once, and time, then closes
        assertTrue(WorkoutScreens.waitUntil(2) { WorkoutScreens.history().isNotEmpty() })
        val saved = WorkoutScreens.history()[0]
        assertEquals("Arms", saved.get("name"))
        assertEquals("00:00", saved.get("timer"))
        val exercise = (saved.get("exercises") as List<Map<*, *>>)[0]
        assertEquals("Curl", exercise["exerciseId"])
        assertEquals((1..announced).map { "$it" }, (exercise["sets"] as List<*>).map { (it as Map<*, *>)["setIndex"] })
        controller.pause().stop().destroy()
    }

    @Test
    fun aManualWorkoutRunsTheExercisesOwnSetsAndSavesEachOnce() {
        WorkoutScreens.signIn()
        val exercises = WorkoutScreens.syncedExercises("Curl", "Plank")
        // set takes the id, kg and reps in that order, as the saved strings below show: kg "12"
        // with reps "10" becomes "12x10".
        exercises[0].exerciseSets.addAll(listOf(WorkoutScreens.set("1", "12", "10"), WorkoutScreens.set("2", "14", "8")))
        // The plank's set has no kg and a time as its reps, so its countdown runs from that time:
        // "00:20" becomes "20 SECONDS".
        exercises[1].exerciseSets.add(WorkoutScreens.set("1", "", "00:20"))
        val intent = WorkoutScreens.workoutIntent(RuntimeEnvironment.getApplication(), TimedWorkoutActivity::class.java, "2", "Arms", exercises).putExtra("level", 3)
        val controller = Robolectric.buildActivity(TimedWorkoutActivity::class.java, intent).setup()
        val activity = controller.get()

        // each saved set runs for its own reps, and a saved time for its seconds (countdowns cut short here)
        val cues = ArrayList<String>()
        assertTrue(WorkoutScreens.waitUntil(60) {
            activity.mWorkoutNarratorCommons.secondsLeft = 0
            val cue = activity.findViewById<TextView>(R.id.narrator_tv).text.toString()
            // A cue is kept only when it is a seconds count that differs from the last one kept,
            // so repeated polls of the same cue count once.
            if (cue.matches(Regex("\\d+ SECONDS")) && cues.lastOrNull() != cue) cues.add(cue)
            cues.size == 3
        })
        assertEquals(listOf("10 SECONDS", "8 SECONDS", "20 SECONDS"), cues)

        // the history holds each saved set once, as it was saved
        activity.findViewById<MaterialButton>(R.id.narrator_finish_mb).performClick()
        assertTrue(WorkoutScreens.waitUntil(2) { WorkoutScreens.history().isNotEmpty() })
        val saved = (WorkoutScreens.history()[0].get("exercises") as List<Map<*, *>>).map { exercise ->
            (exercise["sets"] as List<*>).map { (it as Map<*, *>)["kg"].toString() + "x" + it["reps"] } }
        // Each set appears once per exercise in saved order, and an empty kg prints as nothing
        // before the x.
        assertEquals(listOf(listOf("12x10", "14x8"), listOf("x00:20")), saved)
        controller.pause().stop().destroy()
    }
}
