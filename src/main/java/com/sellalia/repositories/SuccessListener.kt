/*
 * Reports any successful task to the callback's onSuccess and ignores the result, whatever its
 * type.
 */
package com.sellalia.repositories

import app.stats.DeleteMessageListener
import com.google.android.gms.tasks.OnSuccessListener

class SuccessListener<TResult> (private val callback: DeleteMessageListener) : OnSuccessListener<TResult> {
    override fun onSuccess(result: TResult?) {
        callback.onSuccess()
    }
}
