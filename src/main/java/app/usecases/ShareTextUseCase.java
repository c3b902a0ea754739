/*
 * Shares exercise text by passing the details, title and MIME type from ShareTextParams to the
 * share text data source, with a ShareTextCallback that reports the resulting text to this use
 * case's LiveData observer. execute returns Unit immediately without suspending, so the text
 * arrives only through the observer. cancel clears the data source.
 */
package app.usecases;

import app.stats.ShareTextDataSource;
import app.stats.ShareTextDetails;

import usecase.handler.BaseUseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * Share exercise text use case implementation as Use Case(Clean Architecture)
 * */

public final class ShareTextUseCase extends BaseUseCase<ShareTextUseCase.ShareTextParams, ShareTextUseCase.ShareTextResult> {
  
  public final ShareTextDataSource dataSource;

  public ShareTextUseCase(
      ShareTextDataSource mDataSource) {
    Intrinsics.checkNotNullParameter(mDataSource, "mDataSource");
    dataSource = mDataSource;
  }

  @Override
  public Object execute(ShareTextParams requestValues, Continuation continuation) {
    // The generic base class already fixes the parameter type, so this cast cannot fail.
    ShareTextParams params = (ShareTextParams) requestValues;
    dataSource.shareText(params.details,
        params.title, params.mimeType, new ShareTextCallback(this));
    return Unit.INSTANCE;
  }

  @Override public void cancel() {
    dataSource.clear();
  }

  /** Share text request values*/
  public static final class ShareTextParams implements RequestValues {

    public final ShareTextDetails details;

    public final String title;

    public final String mimeType;

    /**
     * None of the three values is null-checked; they reach the data source exactly as given.
     */
    public ShareTextParams(ShareTextDetails details,
        String title, String mimeType) {
      this.details = details;
      this.title = title;
      this.mimeType = mimeType;
    }
  }

  /**
   * Share text use case response/result values.
   */
  public static final class ShareTextResult implements ResponseValues {

    public final String sharedText;

    /**
     * Rejects null text, so the observer always receives a string.
     */
    public ShareTextResult(String sharedText) {
      Intrinsics.checkNotNullParameter(sharedText, "sharedText");
      this.sharedText = sharedText;
    }
  }
}
