/*
 * Loads one store item by its ID, passing the ID from GetStoreItemParams to the store data source
 * with a GetStoreItemCallback that reports to this use case's LiveData observer. execute returns
 * Unit straight after starting the request, so the item arrives only through the observer. cancel
 * clears the data source.
 */
package app.usecases;

import app.stats.StoreDataSource;
import app.stats.StoreRepository;

import usecase.handler.BaseUseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

/**
 * Get Store Item By ID use case implementation as Use Case(Clean Architecture)
 * */
public final class GetStoreItemUseCase extends BaseUseCase<GetStoreItemUseCase.GetStoreItemParams, GetStoreItemUseCase.GetStoreItemResult> {
  
  public final StoreDataSource dataSource;

  public GetStoreItemUseCase(StoreDataSource mDataSource) {
    Intrinsics.checkNotNullParameter(mDataSource, "mDataSource");
    dataSource = mDataSource;
  }

  @Override
  public Object execute(GetStoreItemParams requestValues,
      Continuation continuation) {
    // The generic base class already fixes the parameter type, so this cast cannot fail.
    GetStoreItemParams params = (GetStoreItemParams) requestValues;
    dataSource.getStoreItem(params.storeItemId, new GetStoreItemCallback(this));
    return Unit.INSTANCE;
  }

  @Override public void cancel() {
    dataSource.clear();
  }

  /** Get store item request values*/
  public static final class GetStoreItemParams implements RequestValues {

    /**
     * Required non-null at construction and forwarded unchanged to the data source.
     */
    public final String storeItemId;

    public GetStoreItemParams(String storeItemId) {
      Intrinsics.checkNotNullParameter(storeItemId, "storeItemId");
      this.storeItemId = storeItemId;
    }
  }

  /** Get store item by ID result values
   * */
  public static final class GetStoreItemResult implements ResponseValues {

    public final StoreRepository.StoreItem storeItem;

    /**
     * Rejects a null item, so the observer never receives a result without one.
     */
    public GetStoreItemResult(StoreRepository.StoreItem storeItem) {
      Intrinsics.checkNotNullParameter(storeItem, "storeItem");
      this.storeItem = storeItem;
    }
  }
}
