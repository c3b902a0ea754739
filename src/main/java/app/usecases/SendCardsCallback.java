/*
 * Relays the outcome of sending workout cards to the send cards use case's callback. Success
 * carries the card IDs, mobile number and full name in a SendCardsResult, and errors pass through
 * unchanged. The callback is read from the use case as each response arrives, and the response is
 * dropped if it is null. All three success strings must be non-null, or the call throws first.
 */
package app.usecases;

import app.stats.SendCardsListener;

import usecase.handler.BaseUseCase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Passes send workout cards results on to the use case callback
 * */

public final class SendCardsCallback implements SendCardsListener {
  
  public final SendCardsUseCase useCase;

  public SendCardsCallback(SendCardsUseCase useCase) {
    this.useCase = useCase;
  }

  @Override
  public void onError(Throwable t) {
    Intrinsics.checkNotNullParameter(t, "t");
    BaseUseCase.UseCaseCallback<SendCardsUseCase.SendCardsResult> callback = useCase.callback;
    if (callback != null) callback.onError(t);
  }

  @Override
  public void onSuccess(String cardIds, String mobileNumber, String fullName) {
    Intrinsics.checkNotNullParameter(cardIds, "cardIds");
    Intrinsics.checkNotNullParameter(mobileNumber, "mobileNumber");
    Intrinsics.checkNotNullParameter(fullName, "fullName");
    SendCardsUseCase.SendCardsResult result = new SendCardsUseCase.SendCardsResult(cardIds, mobileNumber, fullName);
    BaseUseCase.UseCaseCallback<SendCardsUseCase.SendCardsResult> callback = useCase.callback;
    if (callback != null) callback.onSuccess(result);
  }
}
