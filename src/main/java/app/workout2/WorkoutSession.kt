/*
 * Runs a guided workout as numbered stages: 1 intro, 2 start cue, 3 exercise announcement, 4
 * per-set work, 5 rest between sets, 6 rest between exercises and 7 completion. Each stage is
 * guarded by controller.isCurrentSet with its number, and the same number is passed to countdown.
 * Progress lives in the controller (pendingTicks holds the exercise index, setCount the announced
 * set count, retryCount the set index), so a rerun re-enters the loops where it stopped. Untimed
 * input comes back through a handshake: a controller flag is cleared, a prompt action is posted to
 * mainHandler, and the thread sleeps in one-second steps until the flag turns true, then reads
 * lastTitle or lastText.
 */
package app.workout2

import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.fitness.exercises.ExerciseSetModel
import unnamed.KgPromptLambda
import unnamed.PromptAction
import unnamed.RepsPromptAction
import unnamed.WordPromptAction
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements () -> Unit so it can be run as a plain function. All state it reads or writes lives
 * in controller, and workoutName is used only in the closing message.
 */
class WorkoutSession(private val controller: ExerciseTimer, private val workoutName: String) : () -> Unit {

    override fun invoke() {
        // Pause disposes the session, which interrupts its sleep: the session ends there, and a
        // resume runs it again from the step it had reached.
        try {

        // Stage 1 is a 15-second intro, with a longer text for exerciseType 3.
        if (controller.isCurrentSet(1)) {
            controller.countdown(
                if(controller.exerciseType == 3)"Get ready to start the virtual workout in few seconds. In this workout, you can either speak or enter inputs manually" else  "Get ready to start the timed workout in few seconds",  15, 1,
                true
            )
        }
        if (controller.isCurrentSet(2)) {
            controller.countdown("LET'S GO!", 2, 2, false)
        }

        var sets: Int
        var reps: Int

        // Starts at pendingTicks, the exercise index saved at stage 3, so a resumed run skips
        // finished exercises.
        for (index in controller.pendingTicks until controller.exercises.size) {
            val exerciseModel = controller.exercises[index] as ExerciseModel
            controller.currentExercise = exerciseModel

            // Determine sets; a resume past stage 3 keeps the count that stage 3 announced.
            sets = if (!controller.isCurrentSet(3)) controller.setCount else if (controller.exerciseType == 2) {
                // The timed type draws 1..3 sets at level 0, 2..4 at level 1 and 2..5 at any other
                // level except 3, which uses the stored set count. At level 3 with no stored sets
                // the count is 0, so the set loop below runs nothing.
                when (controller.level) {
                    0 -> (1..3).random()
                    1 -> (2..4).random()
                    3 -> exerciseModel.exerciseSets.size
                    else -> (2..5).random()
                }
            } else {
                // Other types use the stored set count whenever there is one. They draw by level
                // only when the exercise has no stored sets: 1..3, 2..4, or 3..5 for levels above
                // 1.
                when (controller.level) {
                    0 -> {
                        if (exerciseModel.exerciseSets.isEmpty()) (1..3).random() else exerciseModel.exerciseSets.size
                    }

                    1 -> {
                        if (exerciseModel.exerciseSets.isNotEmpty()) {
                            exerciseModel.exerciseSets.size
                        } else (2..4).random()
                    }

                    else -> {
                        if (exerciseModel.exerciseSets.isNotEmpty()) {
                            exerciseModel.exerciseSets.size
                        } else (3..5).random()
                    }
                }
            }

            // Except in type 3 and at level 3 (MANUAL), which read the stored sets, a fresh set
            // numbered b + 1 is appended, unless a resumed pass made it before. Those two append
            // one only when the exercise has fewer stored sets than the count drawn for it.
            val generateSets = !controller.runsStoredSets

            // Stage 3 saves index and sets before announcing, so a resume after this point reuses
            // the same exercise and set count instead of drawing again.
            if (controller.isCurrentSet(3)) {
                controller.pendingTicks = index
                controller.setCount = sets
                controller.countdown("Perform ${exerciseModel.exerciseName}, For $sets, Sets", 5, 3, false, exerciseModel.exerciseName, exerciseModel.videoUrl)

            }


            // Starts at retryCount, the set index saved at stage 4. It is reset to 0 only after an
            // exercise's between-exercise rest.
            for (b in controller.retryCount until sets) {
                // Appends a set only when b has reached the end of the list. For example, b = 2 on
                // a two-set exercise adds set "3", while indices already covered reuse the stored
                // set.
                if(b == exerciseModel.exerciseSets.size) {
                    exerciseModel.exerciseSets.add(ExerciseSetModel((b + 1).toString(), "", "", 0))
                }
                val exerciseSetModel = exerciseModel.exerciseSets[b] as ExerciseSetModel

                if (controller.isCurrentSet(4)) {
                    // Saved before any countdown, so a pause during this set reruns it.
                    controller.retryCount = b
                    // Generated sets carry blank reps, so they always take the random branch.
                    // Stored non-blank reps are parsed with toInt; at level 3 a stored time
                    // ("mm:ss", as the creator's Time field writes it) is taken as its seconds.
                    reps = if (controller.exerciseType == 2) {
                        // The timed type yields seconds rather than reps. A stored level-3 time
                        // "1:30" folds as 0*60+1 = 1, then 1*60+30 = 90 seconds.
                        when (controller.level) {
                            0 -> 0 + (15..20).random()
                            1 -> 0 + (20..30).random()
                            3 -> if (exerciseSetModel.reps!!.trim().isEmpty()) {
                                0
                            } else exerciseSetModel.reps!!.split(":").fold(0) { seconds, part -> seconds * 60 + part.toInt() }
                            else -> 0 + (30..50).random()
                        }
                    } else {
                        when (controller.level) {
                            0 -> if (exerciseSetModel.reps!!.trim().isEmpty()) {
                                 (10..30).random()
                            } else exerciseSetModel.reps!!.toInt()
                            1 -> if (exerciseSetModel.reps!!.trim().isEmpty()) {
                                (30..60).random()
                            } else exerciseSetModel.reps!!.toInt()
                            else -> if (exerciseSetModel.reps!!.trim().isEmpty()) {
                                (60..100).random()
                            } else exerciseSetModel.reps!!.toInt()
                        }
                    }
                    // Writes the drawn value back only when generateSets holds, so stored sets
                    // keep their own reps.
                    if (generateSets) exerciseSetModel.reps =  reps.toString()
                    controller.countdown("Set ${b + 1}", 2, 4, false, exerciseModel.exerciseName)

                    if (controller.exerciseType != 2) {
                        var kg = ""
                        // prev holds one entry per set separated by ";", and each entry is split
                        // on "/". Field 2 of entry b is quoted as the last workout's reps, and
                        // field 1 (below) as its kilograms. A blank, "null" or "0" value means no
                        // history is quoted.
                        if (exerciseModel.prev!!.isNotEmpty() && exerciseModel.prev != "null" && exerciseModel.prev != "0") {
                            val prevValues = exerciseModel.prev!!.split(";")
                            if(prevValues.size > b && prevValues[b].contains("/")) {
                                kg = prevValues[b].split("/")[2]
                            }
                        }

                        controller.countdown(  "Once your done, please state the amount of reps performed. ${if(!kg.isEmpty())"In the last workout, you performed $kg repetitions" else ""}", 0, 4, false, exerciseModel.exerciseName)

                        // The prompt is posted to mainHandler, then speechEnabled is cleared and
                        // polled once a second until it is set true elsewhere. There is no
                        // timeout, so only that flag or an interrupt ends the wait.
                        controller.mainHandler.post(RunnableCallback(RepsPromptAction(0, controller)))

                        controller.speechEnabled = false
                        while (!controller.speechEnabled) {
                            TimeUnit.SECONDS.sleep(1)
                        }
                        if (controller.speechEnabled) {
                            // Once released, the text in lastTitle becomes this set's reps, and
                            // lastTitle is emptied before the next set.
                            controller.mainHandler.post(RunnableCallback(RepsPromptAction(1, controller)))
                            (exerciseModel.exerciseSets[b] as ExerciseSetModel).reps = controller.lastTitle
                            controller.lastTitle = ""
                        }

                        var kgs = "";
                        if (exerciseModel.prev!!.isNotEmpty() && exerciseModel.prev != "null" && exerciseModel.prev != "0") {
                            val prev = exerciseModel.prev!!.split(";")
                            if(prev.size > b && prev[b].contains("/")) {
                                kgs = prev[b].split("/")[1]
                            }
                        }
                        controller.countdown( "State the amount of weights performed. ${if(!kgs.isEmpty())"In the last workout, you used ${kgs} Kilograms" else ""}", 0, 4, false,
                            exerciseModel.exerciseName)

                        // The weight prompt uses the same handshake, with paused as the flag and
                        // lastText as the answer stored in the set's kg.
                        controller.mainHandler.post(RunnableCallback(KgPromptLambda(0, controller)))

                        controller.paused = false
                        while (!controller.paused) {
                            TimeUnit.SECONDS.sleep(1)
                        }
                        if (controller.paused) {
                            controller.mainHandler.post(RunnableCallback(KgPromptLambda(1, controller)))

                            (exerciseModel.exerciseSets[b] as ExerciseSetModel).kg = controller.lastText
                            controller.lastText = ""
                        }

                    } else {
                        // Timed sets announce the duration, then run a countdown of reps seconds,
                        // for example 15..20 at level 0.
                        controller.countdown("$reps Seconds",  2, 4, false, exerciseModel.exerciseName)
                        controller.countdown("GO!!", reps.toLong(), 4, true, exerciseModel.exerciseName, exerciseModel.videoUrl)

                    }
                }

                // Rests only between sets. After the last set (b = sets - 1), control moves
                // straight on to the exercise-level rest.
                if (b < sets - 1 && controller.isCurrentSet(5)) {
                    if (controller.exerciseType != 2) {
                        var seconds = 0

                        // Untimed rest is measured: seconds rises by one per poll until
                        // timerRunning is set, and the count goes into selectedSteps for the
                        // average taken at stage 6.
                        controller.mainHandler.post(RunnableCallback(PromptAction(1, controller)))

                        controller.countdown("Once you're done resting, please say or click next", 0, 5, true, exerciseModel.exerciseName)

                        controller.mainHandler.post(RunnableCallback(PromptAction(2, controller)))

                        controller.timerRunning = false
                        while (!controller.timerRunning) {
                            TimeUnit.SECONDS.sleep(1)
                            seconds++
                        }

                        if (controller.timerRunning) {
                            controller.selectedSteps.add(seconds)
                            controller.mainHandler.post(RunnableCallback(PromptAction(3, controller)))

                        }
                    } else {
                        // Timed rest is a fixed countdown of getRestSeconds(0), which is also
                        // recorded as the exercise's restToPerform.
                        val restTime = controller.getRestSeconds(0)
                        controller.mainHandler.post(RunnableCallback(PromptAction(0, controller)))

                        controller.countdown("Rest for $restTime seconds",  restTime, 5, true, exerciseModel.exerciseName)
                        exerciseModel.restToPerform = restTime.toString()
                    }
                }
            }

            // Skipped after the last exercise, so the workout ends without a final rest.
            if (index < (controller.exercises.size - 1) && controller.isCurrentSet(6)) {
                if (controller.exerciseType != 2) {
                    var seconds = 0

                    controller.mainHandler.post(RunnableCallback(WordPromptAction(0, controller)))
                    controller.countdown("You completed the exercise...once you're done resting, please say or click next", 0,5, true, exerciseModel.exerciseName)

                    controller.mainHandler.post(RunnableCallback(WordPromptAction(1, controller)))

                    controller.timerRunning = false
                    while (!controller.timerRunning) {
                        TimeUnit.SECONDS.sleep(1)
                        seconds++
                    }

                    if (controller.timerRunning) {
                        controller.selectedSteps.add(seconds)
                        // calculate average rest time
                        var totalRestTime = 0
                        // Averages all rests of this exercise, including this one, using integer
                        // division: rests of 30, 45 and 50 give 125 / 3 = 41. selectedSteps always
                        // holds this rest by now, so the size is never zero.
                        for (restTime in controller.selectedSteps) {
                            totalRestTime += restTime
                        }

                        if (controller.currentExercise != null) {
                            controller.currentExercise!!.restToPerform =
                                (totalRestTime / controller.selectedSteps.size).toString()
                        }
                        // Cleared so that the next exercise averages only its own rests.
                        controller.selectedSteps.clear()


                        controller.mainHandler.post(RunnableCallback(WordPromptAction(2, controller)))
                    }
                } else {
                    // The timed type uses a fixed countdown from getRestSeconds(1) instead of
                    // measuring the rest.
                    val restTime = controller.getRestSeconds(1)
                    controller.countdown("You completed the exercise... rest for $restTime extra seconds", restTime, 6, true, "")

                }
                // Resets the set index so the next exercise begins at set 0. This happens only
                // when the stage-6 block ran.
                controller.retryCount = 0
            }
        }

        val title = workoutName

        if (controller.isCurrentSet(7)) {

        // Adds " WORKOUT!" unless the title already contains WORKOUT in any case. "Leg Day" gives
        // "YOU COMPLETED THE Leg Day WORKOUT!", and "Morning Workout" gives "YOU COMPLETED THE
        // Morning Workout".
        val text: String =
            "YOU COMPLETED THE " + if (!title.uppercase(Locale.getDefault()).contains("WORKOUT")) "$title WORKOUT!" else title
        controller.countdown(text, 5, 7, false)

        controller.countdown("GOOD JOB!", 2, 7, false)

        // The stop action is posted to mainHandler after both closing countdowns, rather than run
        // on this thread.
        controller.mainHandler.post(RunnableCallback(DelegateStopFunction0(controller)))
         }
        } catch (paused: InterruptedException) {
        }
    }
}
