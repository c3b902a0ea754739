/*
 * Bundles a saved workout's nullable title, exercise list, document id and plan flag with a
 * required note and date string.
 */
package com.sellalia.fitness.utils

import androidx.annotation.Keep

import com.sellalia.fitness.exercises.ExerciseModel

@Keep
data class CachedWorkout(
    val cachedWorkoutTitle: String?,
    val cachedExercises: ArrayList<ExerciseModel>?,
    val cachedWorkoutDocumentId: String?,
    val isWorkoutPlan: Boolean?,
    val note: String,
    val cachedDate: String
)
