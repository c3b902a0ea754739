package com.sellalia.repositories

import app.stats.DeleteMessageListener
import com.google.android.gms.tasks.OnFailureListener
import h.i.c.e.a.c

class FailureListener(private val callback: DeleteMessageListener) : OnFailureListener {
    override fun onFailure(e: Exception) {
        c.x0(e, null, null, 6)
        // The original exception is not passed on; callers get a fixed message.
        callback.onError(Throwable("Message was not added"))
    }
}
