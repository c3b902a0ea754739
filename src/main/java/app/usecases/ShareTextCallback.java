/*
 * Wraps the text produced by a share request in a ShareTextResult and passes it to the share text
 * use case's LiveData observer. The text is dropped if no observer is set when it arrives, and a
 * null text throws before the observer is reached.
 */
package app.usecases;

import app.stats.ShareTextListener;

import usecase.handler.BaseUseCase;

import kotlin.jvm.internal.Intrinsics;

/** Share exercise text callback implementation as Use Case(Clean Architecture)
 * */

public final class ShareTextCallback implements ShareTextListener {
  
  public final ShareTextUseCase useCase;

  public ShareTextCallback(ShareTextUseCase useCase) {
    this.useCase = useCase;
  }

  @Override
  public void onTextReceived(String sharedText) {
    Intrinsics.checkNotNullParameter(sharedText, "sharedText");
    ShareTextUseCase.ShareTextResult result = new ShareTextUseCase.ShareTextResult(sharedText);
    BaseUseCase.LiveDataObserver<ShareTextUseCase.ShareTextResult> observer = useCase.observer;
    if (observer != null) observer.onSuccess(result);
  }
}
