/*
 * Names a category and gives it an integer priority.
 */
package com.sellalia.repositories.fitness

import androidx.annotation.Keep

@Keep
data class CategoryTypeModel(
    val name: String,
    val priority: Int
)
