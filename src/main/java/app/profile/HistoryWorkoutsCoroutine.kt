/*
 * Fetches completed workouts through the view model's repository and, on success, turns them into
 * a total count, per-month workout counts for the current year, and a text of best results per
 * exercise. All of this work happens inside onSuccess, and the callback gets the count, the
 * monthly counts as floats, the month labels and the records text, in that order. Months are keyed
 * by English three-letter names in a TreeMap that orders them by calendar position. onError and
 * onComplete are empty, so the callback runs only when the fetch succeeds.
 */
package app.profile

import app.usecases.WorkoutHistoryFetch
import com.sellalia.use_cases.ExercisesRecord
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TreeMap
import usecase.handler.BaseUseCase

class HistoryWorkoutsCoroutine(private val viewModel: StatsViewModel,
                               private val callback: (Int, ArrayList<Float>, ArrayList<String>, String) -> Unit) {

    suspend fun run() {
        viewModel.repository.execute(
            useCase = viewModel.workoutUseCase,
            requestValues = WorkoutHistoryFetch.FetchParams(onlyComplete = true),
            callback = object : BaseUseCase.UseCaseCallback<WorkoutHistoryFetch.FetchResponse> {
                override fun onSuccess(result: WorkoutHistoryFetch.FetchResponse) {
                    val countWorkouts = result.workouts.size
                    val workoutPoints = arrayListOf<Float>()
                    val workoutPeriods = arrayListOf<String>()
                    // The comparator parses each "MMM" key back into a Date, which orders months
                    // chronologically, so "Feb" comes before "Apr" instead of the alphabetical
                    // order.
                    val periodCount = TreeMap<String, Int>(compareBy { SimpleDateFormat("MMM", Locale.ENGLISH).parse(it) })
                    val records = mutableListOf<ExercisesRecord>()
                    result.workouts.forEach { workoutModel ->

                        val date: Date = workoutModel.insertDT!!.toDate()
                        // Years are compared as formatted "yyyy" strings, and insertDT!! throws
                        // for a workout without an insert date; count and records still include
                        // workouts from other years.
                        val cal = Calendar.getInstance()
                        cal.time = date
                        val workoutDateYear = SimpleDateFormat(
                            "yyyy",
                            Locale.ENGLISH
                        ).format(cal.time)
                        val nowDate = Date()
                        val nowYear = SimpleDateFormat(
                            "yyyy",
                            Locale.ENGLISH
                        ).format(nowDate)
                        if (workoutDateYear == nowYear) {
                            val workoutDate = workoutModel.insertDT!!.toDate()
                            val calendar = Calendar.getInstance()
                            calendar.time = workoutDate
                            val period = SimpleDateFormat(
                                "MMM",
                                Locale.ENGLISH
                            ).format(calendar.time)
                            if (!periodCount.containsKey(period)) {
                                periodCount[period] = 1
                            } else {
                                periodCount[period] = periodCount[period]!! + 1
                            }
                        }

                        // For each exercise, the sets are scanned for the heaviest kg; a heavier
                        // set also takes over recordReps, and other sets can only raise it, so
                        // sets (50,10), (60,5), (40,12) end with 60 kg and 12 reps.
                        workoutModel.exercises.forEach { (_, exercise) ->
                            var recordKg = 0f
                            var recordReps = 0f
                            exercise.exerciseSets.forEach {
                                // Timed sets store their reps as "minutes:seconds"
                                val isTime = (it.reps?.let { r -> r.length > 0 && r.contains(":") } == true)
                                if (!isTime) {
                                    // A comma is swapped for a dot so that "62,5" parses as 62.5;
                                    // a non-numeric value makes toFloat throw.
                                    if (it.kg != null && it.kg!!.length > 0 && it.kg!!.replace(',', '.').toFloat() > recordKg) {
                                        recordKg = it.kg!!.replace(',', '.').toFloat()
                                        recordReps = if (it.reps.isNullOrEmpty()) 0f else it.reps!!.toFloat()
                                    } else {
                                        it.reps?.let { r ->
                                            if (r.length > 0) {
                                                if (r.toFloat() > recordReps) {
                                                    recordReps = r.toFloat()
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // A timed set such as "1:30" becomes 90 seconds and competes
                                    // with the other reps values for recordReps.
                                    val timeArray = it.reps!!.split(":")
                                    val minutes = timeArray[0].toInt()
                                    val seconds = timeArray[1].toInt()
                                    val rr = (minutes * 60 + seconds).toFloat()
                                    if (rr > recordReps) recordReps = rr
                                }
                            }
                            // Records are kept one per exercise id across workouts: a stored entry
                            // with lower weight is removed and replaced, while an equal or higher
                            // weight keeps the stored one. The loop breaks right after the
                            // removal.
                            var save = true
                            for (r in records) {
                                if (r.id == exercise.id) {
                                    if (r.weight < recordKg) {
                                        records.remove(r)
                                    } else {
                                        save = false
                                    }
                                    break
                                }
                            }
                            if (save) {
                                records.add(
                                    ExercisesRecord(
                                        exercise.id, exercise.exerciseName, recordKg,
                                        recordReps, exercise.inputType == "1"
                                    )
                                )
                            }
                        }
                    }

                    // Iterating the TreeMap fills both lists in month order, so each point lines
                    // up with its label by index.
                    periodCount.forEach { (k, v) ->
                        workoutPoints.add(v.toFloat())
                        workoutPeriods.add(k)
                    }

                    var recordsText = ""
                    records.forEach {
                        val measurement = if (it.durationExercise) "Seconds" else "Reps"
                        // A nonzero weight gives a line like "Bench: 60.0 Kg - 12 Reps", zero
                        // weight with nonzero reps gives "Bench: 12 Reps", and a record with both
                        // at zero adds no line; reps are cut to whole numbers by toInt().
                        if (it.weight != 0f) {
                            recordsText += "${it.name}: ${it.weight} Kg - ${it.reps.toInt()} $measurement\n"
                        } else if (it.reps != 0f){
                            recordsText += "${it.name}: ${it.reps.toInt()} $measurement\n"
                        }
                    }

                    callback(countWorkouts, workoutPoints, workoutPeriods, recordsText)
                }

                // Failures are ignored here, so the callback is never called and nothing is
                // updated when the fetch fails.
                override fun onError(throwable: Throwable) {

                }

                override fun onComplete() {

                }
            })
    }

}
