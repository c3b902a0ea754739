/*
 * Relays SendCardsDataSource results to SendCardsUseCase2's callback. Errors pass through as they
 * are. Every result, including one whose success flag is false, is wrapped in a ResponseValue and
 * sent through onSuccess. Nothing happens when the callback is null.
 */
package app.usecases;

import app.stats.SendCardsDataCallback;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class SendCardsCallback2 implements SendCardsDataCallback {

    public final SendCardsUseCase2 useCase;

    public SendCardsCallback2(SendCardsUseCase2 model) {
        this.useCase = model;
    }

    @Override
    public void onError(Throwable t) {
        Intrinsics.checkNotNullParameter(t, "t");
        BaseUseCase.UseCaseCallback<SendCardsUseCase2.ResponseValue> callback = useCase.callback;
        if (callback != null) {
            callback.onError(t);
        }
    }

    /**
     * documentId, message and cardIds are null-checked, while extra1 and extra2 may be null and
     * are passed on unchanged.
     */
    @Override
    public void onResult(boolean success, String documentId, String message, String cardIds, String extra1, String extra2) {
        Intrinsics.checkNotNullParameter(documentId, "documentId");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(cardIds, "cardIds");
        SendCardsUseCase2.ResponseValue responseValue = new SendCardsUseCase2.ResponseValue(success, documentId, message, cardIds, extra1, extra2);
        BaseUseCase.UseCaseCallback<SendCardsUseCase2.ResponseValue> callback = useCase.callback;
        if (callback != null) {
            callback.onSuccess(responseValue);
        }
    }
}
