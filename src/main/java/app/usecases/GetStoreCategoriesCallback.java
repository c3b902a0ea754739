/*
 * Relays the result of loading store items for a category to the use case's LiveData observer. The
 * items and category names are wrapped in a GetStoreCategoriesResult, and errors pass through
 * unchanged. The observer is read from the use case as each response arrives, and the response is
 * dropped when it is null. Both lists must be non-null, or the success call throws before reaching
 * the observer.
 */
package app.usecases;

import app.stats.GetStoreCategoriesListener;

import java.util.ArrayList;
import java.util.List;

import usecase.handler.BaseUseCase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Response callback for store category use cases.
 */

public final class GetStoreCategoriesCallback implements GetStoreCategoriesListener {
  
  public final GetStoreCategoriesUseCase useCase;

  public GetStoreCategoriesCallback(GetStoreCategoriesUseCase useCase) {
    this.useCase = useCase;
  }

  @Override
  public void onError(Throwable t) {
    Intrinsics.checkNotNullParameter(t, "t");
    BaseUseCase.LiveDataObserver<GetStoreCategoriesUseCase.GetStoreCategoriesResult> observer = useCase.observer;
    if (observer != null) observer.onError(t);
  }

  @Override public void onSuccess(ArrayList<Object> storeItems,
      List<String> categories) {
    Intrinsics.checkNotNullParameter(storeItems, "storeItems");
    Intrinsics.checkNotNullParameter(categories, "categories");
    BaseUseCase.LiveDataObserver<GetStoreCategoriesUseCase.GetStoreCategoriesResult> observer = useCase.observer;
    if (observer != null) observer.onSuccess(
        new GetStoreCategoriesUseCase.GetStoreCategoriesResult(storeItems, categories));
  }
}
