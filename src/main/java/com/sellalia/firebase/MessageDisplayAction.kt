/*
 * When invoked, shows the given message in a one-button alert on the current activity, and does
 * nothing if no activity is current.
 */
package com.sellalia.firebase

import android.app.Activity

import com.sellalia.MEApplication

import app.orders.history.EmptyAction
import app.cardid.DialogHelper

class MessageDisplayAction(val message: String) : () -> Unit {
override fun invoke() {
    val activity: Activity? = MEApplication.getCurrentActivity()
    if (activity != null) {
      DialogHelper.INSTANCE.showOneActionPositiveAlert(activity, activity, message, false,
          EmptyAction.INSTANCE
      )
    }
  }
}
