/*
 * A stateless listener shared through INSTANCE. onConsumeResponse ignores both the billing result
 * and the purchase token, so neither a success nor a failure leads to any action here.
 */
package app.premium;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;

/**
 * The answer to consuming a premium purchase. The expiry date is already written when the
 * purchase is consumed, so nothing waits for it.
 */
public final class PurchaseResponseListener implements ConsumeResponseListener {
    public static final PurchaseResponseListener INSTANCE = new PurchaseResponseListener();

    @Override
    public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
    }
}
