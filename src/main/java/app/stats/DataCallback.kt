/*
 * A two-method callback for the subscriptions fetch: onSuccess gets the SubscriptionModel with its
 * list of SubscriptionItemModel, and onError gets the failure.
 */
package app.stats

import com.sellalia.repositories.UserSubscriptionsRepository

/** Hears the member's subscription document: the model and one item per subscription. */
interface DataCallback {
    fun onSuccess(subscriptionModel: UserSubscriptionsRepository.SubscriptionModel, subscriptions: ArrayList<UserSubscriptionsRepository.SubscriptionItemModel>)

    fun onError(t: Throwable)
}
