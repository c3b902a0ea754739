package app.usecases;

import app.stats.DeleteMessageDataSource;

import com.sellalia.repositories.MessagesDataRepository;

import usecase.handler.BaseUseCase;

import n0.q.b.g;

/** Delete user message use case implementation */
public final class DeleteMessageUseCase extends BaseUseCase {
  
  public final DeleteMessageDataSource dataSource;

  public DeleteMessageUseCase(
      DeleteMessageDataSource mDataSource) {
    g.e(mDataSource, "mDataSource");
    dataSource = mDataSource;
  }

  @Override
  public Object execute(RequestValues requestValues,
      n0.o.d continuation) {
    DeleteMessageParams params = (DeleteMessageParams) requestValues;
    // The outcome arrives through DeleteMessageCallback.
    dataSource.deleteMessage(params.message, new DeleteMessageCallback(this));
    return n0.m.a;
  }

  @Override public void cancel() {
    dataSource.clear();
  }

  public static final class DeleteMessageParams implements RequestValues {

    public final MessagesDataRepository.Model message;

    /**
     * The message model is required, because it is what the data source deletes.
     */
    public DeleteMessageParams(MessagesDataRepository.Model model) {
      g.e(model, "model");
      message = model;
    }
  }

  /**
   * Delete message use case result values for Clean Architecture
   */
  public static final class DeleteMessageResult implements ResponseValues {

    public DeleteMessageResult() {
    }
  }
}
