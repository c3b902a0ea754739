/*
 * Immutable pairing of an image string with its text label.
 */
package com.sellalia.base

import androidx.annotation.Keep

@Keep
data class ImageAndLabel(val image:String, val label:String)
