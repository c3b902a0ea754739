/*
 * Deletes one message by passing the model from DeleteMessageParams to the data source, together
 * with a DeleteMessageCallback that reports back through this use case's callback. execute starts
 * the call and returns Unit at once without suspending, so completion arrives only through the
 * callback. cancel stops the data source listening.
 */
package app.usecases;

import app.stats.DeleteMessageDataSource;

import com.sellalia.repositories.MessagesDataRepository;

import usecase.handler.BaseUseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/** Delete user message use case implementation */
public final class DeleteMessageUseCase extends BaseUseCase {
  
  public final DeleteMessageDataSource dataSource;

  public DeleteMessageUseCase(
      DeleteMessageDataSource mDataSource) {
    Intrinsics.checkNotNullParameter(mDataSource, "mDataSource");
    dataSource = mDataSource;
  }

  @Override
  public Object execute(RequestValues requestValues,
      Continuation continuation) {
    DeleteMessageParams params = (DeleteMessageParams) requestValues;
    dataSource.addMessage(params.message, new DeleteMessageCallback(this));
    return Unit.INSTANCE;
  }

  @Override public void cancel() {
    dataSource.stopListening();
  }

  public static final class DeleteMessageParams implements RequestValues {

    public final MessagesDataRepository.Model message;

    public DeleteMessageParams(MessagesDataRepository.Model model) {
      Intrinsics.checkNotNullParameter(model, "model");
      message = model;
    }
  }

  /**
   * Delete message use case result values for Clean Architecture
   */
  public static final class DeleteMessageResult implements ResponseValues {

    /**
     * Carries no data; its arrival alone signals that the deletion succeeded.
     */
    public DeleteMessageResult() {
    }
  }
}
