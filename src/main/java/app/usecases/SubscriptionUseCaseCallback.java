/*
 * Connects DataRepository results to SubscriptionUseCase's callback. onError forwards the
 * throwable. onSuccess null-checks the model and the list, builds one ResponseValue and sends it.
 * Both methods read the callback field at the time the result arrives and do nothing when it is
 * null.
 */
package app.usecases;

import app.stats.DataCallback;
import com.sellalia.repositories.UserSubscriptionsRepository;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class SubscriptionUseCaseCallback implements DataCallback {

    public final SubscriptionUseCase useCase;

    public SubscriptionUseCaseCallback(SubscriptionUseCase model) {
        this.useCase = model;
    }

    @Override
    public void onError(Throwable t) {
        Intrinsics.checkNotNullParameter(t, "t");
        BaseUseCase.UseCaseCallback<SubscriptionUseCase.ResponseValue> callback = useCase.callback;
        if (callback != null) {
            callback.onError(t);
        }
    }

    @Override
    public void onSuccess(UserSubscriptionsRepository.SubscriptionModel subscriptionModel, ArrayList<UserSubscriptionsRepository.SubscriptionItemModel> subscriptions) {
        Intrinsics.checkNotNullParameter(subscriptionModel, "subscriptionModel");
        Intrinsics.checkNotNullParameter(subscriptions, "subscriptions");
        // The ResponseValue is built before the callback is read, so its null checks run even when
        // no listener is attached.
        SubscriptionUseCase.ResponseValue responseValue = new SubscriptionUseCase.ResponseValue(subscriptionModel, subscriptions);
        BaseUseCase.UseCaseCallback<SubscriptionUseCase.ResponseValue> callback = useCase.callback;
        if (callback != null) {
            callback.onSuccess(responseValue);
        }
    }
}
