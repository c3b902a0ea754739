/*
 * Holds a kept data model: a map of string lists plus an optional tracked date-time.
 */
package com.sellalia.firebase.collections

import androidx.annotation.Keep

class UserAssessmentCollection {
    @Keep
    data class Model(val dataArray: HashMap<String, ArrayList<String>>, val trackedDT: String?)
}
