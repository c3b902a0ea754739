/*
 * Fetches the user's subscription data. execute calls DataRepository.fetchSubscriptions with a
 * SubscriptionUseCaseCallback and returns Unit at once, since no continuation is given. The
 * callback later delivers the subscription model and its item list, or an error, to this use
 * case's callback. cancel calls dispose on the repository.
 */
package app.usecases;

import app.stats.DataRepository;
import com.sellalia.repositories.UserSubscriptionsRepository;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class SubscriptionUseCase extends BaseUseCase {

    public final DataRepository dataSource;

    public SubscriptionUseCase(DataRepository dataSource) {
        super();
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        this.dataSource = dataSource;
    }
    @Override
    public Object execute(BaseUseCase.RequestValues requestValues, Continuation continuation) {
        // Request has no fields; the cast only rejects other request types.
        final Request request = (Request) requestValues;
        dataSource.fetchSubscriptions(new SubscriptionUseCaseCallback(this));
        return Unit.INSTANCE;
    }

    @Override
    public void cancel() {
        dataSource.dispose();
    }

    public static final class Request implements BaseUseCase.RequestValues {
    }

    /**
     * Both parts are required. The constructor throws on a null model or a null list, so any
     * constructed response carries both, though the item list may be empty.
     */
    public static final class ResponseValue implements BaseUseCase.ResponseValues {
        public final UserSubscriptionsRepository.SubscriptionModel subscriptionModel;
        public final ArrayList<UserSubscriptionsRepository.SubscriptionItemModel> subscriptions;

        public ResponseValue(UserSubscriptionsRepository.SubscriptionModel subscriptionModel, ArrayList<UserSubscriptionsRepository.SubscriptionItemModel> subscriptions) {
            Intrinsics.checkNotNullParameter(subscriptionModel, "subscriptionModel");
            Intrinsics.checkNotNullParameter(subscriptions, "subscriptions");
            this.subscriptionModel = subscriptionModel;
            this.subscriptions = subscriptions;
        }
    }
}
