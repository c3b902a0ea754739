/*
 * Finishes the given activity when the animation ends; a cancelled animation also reaches
 * onAnimationEnd, so cancelling closes the activity too.
 */
package app.creator.watcher

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity

/**
 * Closes the workout screen once its completion animation has played.
 */
class FinishOnAnimationEndListener(private val activity: Activity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.finish()
    }
}
