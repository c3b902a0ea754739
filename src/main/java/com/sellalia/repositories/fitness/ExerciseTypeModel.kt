/*
 * Describes an exercise type by its name, integer priority and numeric id.
 */
package com.sellalia.repositories.fitness

import androidx.annotation.Keep

@Keep
data class ExerciseTypeModel(
    val name: String,
    val priority: Int,
    val id: Int
)
