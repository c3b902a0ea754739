/*
 * Relays the result of loading one store item to the use case's LiveData observer. A loaded item
 * is wrapped in a GetStoreItemResult, and errors pass through unchanged. The observer is read as
 * each response arrives, and the response is dropped if the observer is null then.
 */
package app.usecases;

import app.stats.GetStoreItemListener;
import app.stats.StoreRepository;

import usecase.handler.BaseUseCase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Response callback for get store item use cases
 */
public final class GetStoreItemCallback implements GetStoreItemListener {
  
  public final GetStoreItemUseCase useCase;

  public GetStoreItemCallback(GetStoreItemUseCase useCase) {
    this.useCase = useCase;
  }

  @Override
  public void onError(Throwable t) {
    Intrinsics.checkNotNullParameter(t, "t");
    BaseUseCase.LiveDataObserver<GetStoreItemUseCase.GetStoreItemResult> observer = useCase.observer;
    if (observer != null) observer.onError(t);
  }

  @Override
  public void onSuccess(StoreRepository.StoreItem storeItem) {
    Intrinsics.checkNotNullParameter(storeItem, "storeItem");
    BaseUseCase.LiveDataObserver<GetStoreItemUseCase.GetStoreItemResult> observer = useCase.observer;
    if (observer != null) observer.onSuccess(
        new GetStoreItemUseCase.GetStoreItemResult(storeItem));
  }
}
