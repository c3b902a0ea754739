/*
 * Links a muscle part to its parent body part by both name and id.
 */
package com.sellalia.repositories.fitness

import androidx.annotation.Keep

@Keep
data class MusclePartModel(
    val name: String,
    val priority: Int,
    val id: Int,
    val bodyPart: String,
    val bodyPartId: Int
)
