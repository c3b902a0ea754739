package app.usecases;

import app.stats.SendCardsDataSource;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

/**
 * Checks whether a date and hour can still be booked. checkAvailability takes no continuation, so
 * execute returns Unit immediately and the outcome arrives only through SendCardsCallback2.
 */
public final class SendCardsUseCase2 extends BaseUseCase {

    public final SendCardsDataSource dataSource;

    public SendCardsUseCase2(SendCardsDataSource dataSource) {
        super();
        Intrinsics.checkNotNullParameter(dataSource, "mDataSource");
        this.dataSource = dataSource;
    }
    @Override
    public Object execute(BaseUseCase.RequestValues requestValues, Continuation continuation) {
        final RequestValues request = (RequestValues) requestValues;
        dataSource.checkAvailability(request.date, request.time, new SendCardsCallback2(this));
        return Unit.INSTANCE;
    }

    @Override
    public void cancel() {
        dataSource.clear();
    }

    public static final class RequestValues implements BaseUseCase.RequestValues {
        public final String date;
        public final String time;

        /**
         * Neither argument is passed to Intrinsics.checkNotNullParameter here; both are stored as given.
         */
        public RequestValues(String date, String time) {
            this.date = date;
            this.time = time;
        }
    }

    public static final class ResponseValue implements BaseUseCase.ResponseValues {
        public final String cardIds;
        public final String documentId;
        public final String extra1;
        public final String extra2;
        public final String message;
        public final boolean success;

        /**
         * success can be false even though the response comes through onSuccess, so callers must
         * check it. extra1 and extra2 get no Intrinsics.checkNotNullParameter call, unlike the other strings.
         */
        public ResponseValue(boolean success, String documentId, String message, String cardIds, String extra1, String extra2) {
            Intrinsics.checkNotNullParameter(documentId, "documentId");
            Intrinsics.checkNotNullParameter(message, "message");
            Intrinsics.checkNotNullParameter(cardIds, "cardIds");
            this.success = success;
            this.documentId = documentId;
            this.message = message;
            this.cardIds = cardIds;
            this.extra1 = extra1;
            this.extra2 = extra2;
        }
    }
}
