/*
 * Scans the cached workout history for every entry of the session's exercise and keeps the
 * heaviest weight and the highest rep or time value across all of its sets. Weights and reps are
 * stored as text, so each value is parsed before it is compared. Both results come back as strings
 * in one list.
 */
package app.workout2

import app.workout.WorkoutHistoryDR
import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.fitness.exercises.ExerciseSetModel
import kotlin.jvm.internal.Lambda

class PersonalBestCalculator(private val session: ExerciseSetRow) : Lambda<Any>(0), () -> Any {

    override fun invoke(): Any {
        val prev = WorkoutHistoryDR.cachedWorkouts
        // Both records start at 0, so with no cached history or no matching sets each result is
        // "0.0".
        var maxW = 0f
        var recordVal = 0f
        if (prev != null) {
            for (w in prev) {
                val targetId = session.exerciseItemModel.id
                if (w.exercises.containsKey(targetId)) {
                    val exercise = w.exercises[session.exerciseItemModel.id]!!
                    val sets = (exercise as ExerciseModel).exerciseSets
                    
                    for (s in sets) {
                        val set = s as ExerciseSetModel
                        val weight = set.kg
                        if (weight != null) {
                            // Blank and other non-numeric weights are skipped; a comma is read
                            // as the decimal separator.
                            val parsedWeight = weight.replace(',', '.').toFloatOrNull()
                            if (parsedWeight != null && parsedWeight > maxW) {
                                maxW = parsedWeight
                            }
                        }
                        
                        val rawReps = set.reps
                        val hasTime = if (rawReps != null) {
                            rawReps.length > 0 && rawReps.toString().contains(":")
                        } else {
                            false
                        }
                        
                        if (hasTime) {
                            // Reps written as "minutes:seconds" are compared in seconds
                            val timeParts = rawReps!!.split(":")
                            // For example, "2:30" splits into ["2", "30"] and gives 30 + 2 * 60 =
                            // 150 seconds.
                            val seconds = timeParts[1].toInt()
                            val minutes = timeParts[0].toInt()
                            val totalTime = seconds.toFloat() + minutes * 60
                            
                            if (totalTime > recordVal) {
                                recordVal = totalTime
                            }
                        } else if (rawReps != null && rawReps.length > 0 && rawReps.toFloat() > recordVal) {
                            recordVal = rawReps.toFloat()
                        }
                    }
                }
            }
        }
        // Index 0 holds the weight and index 1 the record, the order StatsUpdater reads them in.
        return arrayListOf(maxW.toString(), recordVal.toString())
    }
}
