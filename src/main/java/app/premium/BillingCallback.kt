/*
 * Mirrors the billing connection into manager.billingConnected, which becomes true only after a
 * setup that ends with response code OK.
 */
package app.premium

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult

/**
 * The billing connection made at the app's start (AppStartup): while it is up, the premium
 * dialog opens at once (PremiumPurchaseManager.start); otherwise start() connects first.
 */
class BillingCallback(private val manager: PremiumPurchaseManager) : BillingClientStateListener {
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        manager.billingConnected = billingResult.responseCode == BillingClient.BillingResponseCode.OK
    }

    override fun onBillingServiceDisconnected() {
        // A dropped connection sets the flag back to false, so it never stays true after a
        // disconnect.
        manager.billingConnected = false
    }
}
