/*
 * Starts observing messages. execute registers a MessagesCallback with
 * DeleteMessageDataSource.observeMessages and returns Unit at once. No continuation is passed, so
 * results arrive only through that callback. cancel calls stopListening on the same data source
 * rather than a clear method.
 */
package app.usecases;

import app.stats.DeleteMessageDataSource;
import com.sellalia.repositories.MessagesDataRepository;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class MessagesUseCase extends BaseUseCase<MessagesUseCase.RequestValues, MessagesUseCase.ResponseValue> {

    public final DeleteMessageDataSource dataSource;

    public MessagesUseCase(DeleteMessageDataSource dataSource) {
        super();
        Intrinsics.checkNotNullParameter(dataSource, "mDataSource");
        this.dataSource = dataSource;
    }
    @Override
    public Object execute(RequestValues requestValues, Continuation continuation) {
        // RequestValues carries no fields; the cast only rejects other request types.
        final RequestValues request = (RequestValues) requestValues;
        dataSource.observeMessages(new MessagesCallback(this));
        return Unit.INSTANCE;
    }

    @Override
    public void cancel() {
        dataSource.stopListening();
    }

    public static final class RequestValues implements BaseUseCase.RequestValues {
    }

    /**
     * Carries the message list as given: null is rejected, an empty list is allowed, and the list
     * is not copied.
     */
    public static final class ResponseValue implements BaseUseCase.ResponseValues {
        public final ArrayList<MessagesDataRepository.Model> messages;

        public ResponseValue(ArrayList<MessagesDataRepository.Model> messages) {
            Intrinsics.checkNotNullParameter(messages, "messages");
            this.messages = messages;
        }
    }
}
