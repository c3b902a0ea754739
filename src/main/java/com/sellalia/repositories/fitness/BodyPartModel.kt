/*
 * Pairs a body part name with its numeric id; @Keep keeps R8 from renaming or removing it.
 */
package com.sellalia.repositories.fitness

import androidx.annotation.Keep

@Keep
data class BodyPartModel(
    val name: String,
    val id: Int
)
