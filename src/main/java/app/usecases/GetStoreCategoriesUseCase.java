/*
 * Loads the store items for one category by passing the category from GetStoreCategoriesParams to
 * the store data source, with a GetStoreCategoriesCallback whose responses go to this use case's
 * LiveData observer. execute only starts the request and returns Unit without suspending, so
 * results arrive only through the observer. cancel clears the data source.
 */
package app.usecases;

import app.stats.StoreDataSource;

import java.util.ArrayList;
import java.util.List;

import usecase.handler.BaseUseCase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.Intrinsics;

/**
 * Store Category related use case implementation as Use Case(Clean Architecture)
 * */
public final class GetStoreCategoriesUseCase extends BaseUseCase<GetStoreCategoriesUseCase.GetStoreCategoriesParams, GetStoreCategoriesUseCase.GetStoreCategoriesResult> {
  
  public final StoreDataSource dataSource;

  public GetStoreCategoriesUseCase(
      StoreDataSource mDataSource) {
    Intrinsics.checkNotNullParameter(mDataSource, "mDataSource");
    dataSource = mDataSource;
  }

  @Override
  public Object execute(GetStoreCategoriesParams requestValues,
      Continuation continuation) {
    // The parameter is already typed by the generic base class, so this cast cannot fail.
    GetStoreCategoriesParams params = (GetStoreCategoriesParams) requestValues;
    dataSource.getStoreItems(params.category,
        new GetStoreCategoriesCallback(this));
    return Unit.INSTANCE;
  }

  @Override public void cancel() {
    dataSource.clear();
  }

  /** Store category request values*/
  public static final class GetStoreCategoriesParams implements RequestValues {

    /**
     * Required non-null at construction and forwarded unchanged to the data source.
     */
    public final String category;

    public GetStoreCategoriesParams(String category) {
      Intrinsics.checkNotNullParameter(category, "category");
      this.category = category;
    }
  }

  /** Store Category related use case values for Clean Architecture*/
  public static final class GetStoreCategoriesResult implements ResponseValues {

    public final ArrayList<Object> storeItems;

    public GetStoreCategoriesResult(ArrayList<Object> storeItems,
        List<String> categories) {
      Intrinsics.checkNotNullParameter(storeItems, "storeItems");
      Intrinsics.checkNotNullParameter(categories, "categories");
      this.storeItems = storeItems;
    }
  }
}
