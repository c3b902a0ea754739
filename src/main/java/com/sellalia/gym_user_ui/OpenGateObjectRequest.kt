/*
 * Immutable request body holding a member id and a From value.
 */
package com.sellalia.gym_user_ui

import androidx.annotation.Keep

@Keep
data class OpenGateObjectRequest
(
    val memberId : String,

    val From : String
)
