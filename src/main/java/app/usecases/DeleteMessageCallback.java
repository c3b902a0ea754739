/*
 * Relays the outcome of a message deletion to the delete use case's callback. Errors pass through
 * unchanged, and success is reported as an empty DeleteMessageResult because there is no data to
 * return. Each call reads the callback at that moment and does nothing when it is null.
 */
package app.usecases;

import app.stats.DeleteMessageListener;

import usecase.handler.BaseUseCase;

import kotlin.jvm.internal.Intrinsics;

/**
 * This response class contains response related to deleting message from list
 */
public final class DeleteMessageCallback implements DeleteMessageListener {
  
  public final DeleteMessageUseCase useCase;

  public DeleteMessageCallback(DeleteMessageUseCase useCase) {
    this.useCase = useCase;
  }

  @Override
  public void onError(Throwable t) {
    Intrinsics.checkNotNullParameter(t, "t");
    BaseUseCase.UseCaseCallback<DeleteMessageUseCase.DeleteMessageResult> callback = useCase.callback;
    if (callback != null) callback.onError(t);
  }

  @Override public void onSuccess() {
    DeleteMessageUseCase.DeleteMessageResult result = new DeleteMessageUseCase.DeleteMessageResult();
    BaseUseCase.UseCaseCallback<DeleteMessageUseCase.DeleteMessageResult> callback = useCase.callback;
    if (callback != null) callback.onSuccess(result);
  }
}
