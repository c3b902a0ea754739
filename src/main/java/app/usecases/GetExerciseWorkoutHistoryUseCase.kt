/*
 * Builds chart series for one exercise from saved workouts. For each workout containing it, the
 * series get the heaviest weight, the highest reps or time in seconds, the reps at that weight,
 * the weight at those reps and a date label. Parsing runs on the IO dispatcher, and the result
 * reaches the ExerciseStatsUseCase callback on the main thread. Long histories are cut to their
 * last part before delivery, and errors go to the same callback.
 */
package app.usecases

import android.os.Build
import app.exercises.ModelListSaveCallback
import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.repositories.fitness.Model2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class GetExerciseWorkoutHistoryUseCase(private val callbacks: ExerciseStatsUseCase): ModelListSaveCallback {

    override fun onError(t: Throwable) {
        callbacks.callback?.onError(t)
    }

    /**
     * Each workout containing the exercise, timed or not, adds one point to every list and one
     * label.
     */
    override suspend fun saveModels(exerciseName: String, models: ArrayList<Model2>){
        withContext(Dispatchers.IO) {
            val weightArray = ArrayList<Float>()
            val repsArray = ArrayList<Float>()
            val repsWhenWeightsArray = ArrayList<Float>()
            val weightsWhenReps = ArrayList<Float>()
            val labels = ArrayList<String>()
            for (model in models) {
                // Workouts without this exercise add nothing, so the five lists always grow
                // together and stay the same length.
                if (model.exercises.containsKey(exerciseName)) {
                    val exercise =
                        model.exercises[exerciseName] as ExerciseModel
                    // Maxima start at 0, so a workout whose sets are all empty still adds zeros to
                    // every list.
                    var reps = 0f
                    var weights = 0f
                    var repsWhenWeight = 0f
                    var weightsWhenRep = 0f
                    for (exerciseSetModel in exercise.exerciseSets) {

                        // Commas become dots so decimal-comma weights parse, e.g. "12,5" becomes
                        // 12.5.
                        val wStr = exerciseSetModel.kg.orEmpty().replace(',', '.')
                        val rStr = exerciseSetModel.reps.orEmpty()
                        if (wStr.isNotEmpty()) {
                            val w = wStr.toFloat()
                            // Only a strictly heavier set replaces the weight, so on a tie the
                            // first set wins; a time in reps leaves repsWhenWeight at its earlier
                            // value.
                            if (w > weights) {
                                weights = wStr.toFloat()
                                if (rStr.isNotEmpty() && !rStr.contains(":")) {
                                    repsWhenWeight = rStr.toFloat()
                                }
                            }
                        }
                        // Whether this set's reps are a time.
                        val hasMinutes = rStr.contains(":")
                        if (hasMinutes) {
                            // "minutes:seconds" converted to seconds
                            val times = rStr.split(":")
                            // "1:30" gives 30 + 1 * 60 = 90, which competes with plain rep counts
                            // for the same maximum.
                            val r = times[1].toInt().toFloat() + times[0].toInt() * 60
                            if (r > reps) {
                                reps = r
                            }
                        } else {
                            if (rStr.isNotEmpty()) {
                                val r = rStr.toFloat()
                                if (r > reps) {
                                    reps = r
                                    // Only plain rep counts record their weight; a new time
                                    // maximum leaves weightsWhenRep unchanged.
                                    if (wStr.isNotEmpty()) {
                                        weightsWhenRep = wStr.toFloat()
                                    }
                                }
                            }
                        }
                    }

                    // A workout containing the exercise without insertDT throws here; the label is
                    // month and day in English, e.g. "Mar 05".
                    val dt = model.insertDT!!.toDate()
                    val calendar = Calendar.getInstance()
                    calendar.time = dt
                    val simpleDateFormat = SimpleDateFormat("MMM dd", Locale.ENGLISH)
                    labels.add(simpleDateFormat.format(calendar.time))

                    repsArray.add(reps)
                    weightArray.add(weights)
                    repsWhenWeightsArray.add(repsWhenWeight)
                    weightsWhenReps.add(weightsWhenRep)
                }
            }
            // On API 24 and later an all-zero weight series is emptied; its size then becomes 0,
            // so the divisor below is 0 and every other list is delivered whole.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (weightArray.parallelStream().allMatch { x -> x == 0f }) {
                    weightArray.clear()
                }
            }
            withContext(Dispatchers.Main) {
                // the size of the weight list decides how much of every list is kept
                callbacks.callback?.onSuccess(
                    ExerciseStatsUseCase.ResponseValue(
                        weightArray.share(
                            when {
                                // The divisor depends only on the weight list's size; for example
                                // 60 entries give 3, so every list keeps its last 20 entries, and
                                // 81 give 4, keeping 20.
                                weightArray.size > 80 -> 4
                                weightArray.size > 50 -> 3
                                weightArray.size > 20 -> 2
                                else -> 0
                            }
                        ),
                        repsArray.share(
                            when {
                                weightArray.size > 80 -> 4
                                weightArray.size > 50 -> 3
                                weightArray.size > 20 -> 2
                                else -> 0
                            }
                        ), repsWhenWeightsArray.share(
                            when {
                                weightArray.size > 80 -> 4
                                weightArray.size > 50 -> 3
                                weightArray.size > 20 -> 2
                                else -> 0
                            }
                        ), weightsWhenReps.share(
                            when {
                                weightArray.size > 80 -> 4
                                weightArray.size > 50 -> 3
                                weightArray.size > 20 -> 2
                                else -> 0
                            }
                        ),
                        labels.share(
                            when {
                                weightArray.size > 80 -> 4
                                weightArray.size > 50 -> 3
                                weightArray.size > 20 -> 2
                                else -> 0
                            }
                        )
                    )
                )
            }
        }
    }

    /**
     * A value of 0 returns the list itself; otherwise it returns the last size/value elements,
     * with integer division, e.g. 21 and 2 keep 10.
     */
    private fun <T> List<T>.share(value: Int): List<T> {
        return if(value == 0)
            this
        else
            this.takeLast(this.size/value)
    }
}
