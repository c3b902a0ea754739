/*
 * Pairs a sub body part name with its numeric id.
 */
package com.sellalia.repositories.fitness

import androidx.annotation.Keep

@Keep
data class SubBodyPartModel(
    val name: String,
    val id: Int
)
