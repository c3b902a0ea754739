/*
 * Holds a kept data model of body measurements as strings, with an optional tracked date-time.
 */
package com.sellalia.firebase.collections

import androidx.annotation.Keep

class UserTrackerCollection {
    @Keep
    data class Model(
        val weight: String,
        val arm: String,
        val waist: String,
        val thighs: String,
        val height: String, val trackedDT: String?
    )
}
