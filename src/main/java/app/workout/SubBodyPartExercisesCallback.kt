/*
 * Adapts ExerciseSql's one-row-at-a-time callback into list-shaped deliveries of ExerciseOutput
 * wrappers. It also supplies the separator used when a generated workout's keys join a muscle part
 * and an exercise name.
 */
package app.workout

import com.sellalia.fitness.exercises.ExerciseModel

/**
 * Receives the exercises a random exercise query finds, as ExerciseSql hands them over: each row
 * arrives as a list of one.
 */
interface SubBodyPartExercisesCallback : (ExerciseModel) -> Unit {
    fun onLoaded(copyList: ArrayList<ExerciseOutput>)

    /**
     * Each row gets its own onLoaded call: three rows found means three calls, each with a
     * one-item list.
     */
    override fun invoke(exercise: ExerciseModel) = onLoaded(arrayListOf(ExerciseOutput(exercise)))
}

/** One exercise a query found, with the names a generated workout keys it by. */
class ExerciseOutput(private val exercise: ExerciseModel) {
    val musclePartName: String? get() = exercise.musclePart
    val exName: String? get() = exercise.exerciseName
    val extra: String? get() = exercise.extra

    /**
     * Hands back the wrapped model itself, so changes made to it show through this output.
     */
    fun toExerciseModel(): ExerciseModel = exercise
}

/** The separator between the muscle part and the exercise name in a generated workout's keys. */
class ExercisePrefix {
    override fun toString() = " - "
}
