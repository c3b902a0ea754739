package com.sellalia.use_cases

/** One exercise's personal record on the profile: its best weight and the reps (or seconds) with it. */
data class ExercisesRecord(
    val id: String?,
    val name: String?,
    val weight: Float,
    val reps: Float,
    val durationExercise: Boolean
)
