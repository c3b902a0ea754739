/*
 * Turns a failed task into a logged exception plus a generic "Message was not added" error on the
 * callback.
 */
package com.sellalia.repositories

import app.stats.DeleteMessageListener
import com.google.android.gms.tasks.OnFailureListener
import app.util.ViewUtils

class FailureListener(private val callback: DeleteMessageListener) : OnFailureListener {
    override fun onFailure(e: Exception) {
        ViewUtils.logException(e)
        callback.onError(Throwable("Message was not added"))
    }
}
