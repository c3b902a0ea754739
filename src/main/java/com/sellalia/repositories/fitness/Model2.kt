/*
 * Bundles one workout record: its document id, name, comment, two flags, an image string, a timer
 * string and exercises keyed by string.
 */
package com.sellalia.repositories.fitness

import androidx.annotation.Keep
import com.sellalia.fitness.exercises.ExerciseModel
import com.google.firebase.Timestamp
import java.util.HashMap

@Keep
data class Model2(
    val documentId: String,
    val name: String,
    val comment: String,
    val meGym: Boolean,
    val workoutPlan: Boolean,
    val workoutPlanImg: String,
    val exercises: HashMap<String, ExerciseModel>,
    val timer: String,
    val insertDT: Timestamp?
)
