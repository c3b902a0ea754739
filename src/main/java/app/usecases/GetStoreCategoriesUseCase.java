package app.usecases;

import app.stats.StoreDataSource;

import java.util.ArrayList;
import java.util.List;

import usecase.handler.BaseUseCase;

import n0.q.b.g;

/**
 * Store Category related use case implementation as Use Case(Clean Architecture)
 * */
public final class GetStoreCategoriesUseCase extends BaseUseCase {
  
  public final StoreDataSource dataSource;

  public GetStoreCategoriesUseCase(
      StoreDataSource mDataSource) {
    g.e(mDataSource, "mDataSource");
    dataSource = mDataSource;
  }

  @Override
  public Object execute(RequestValues requestValues,
      n0.o.d continuation) {
    GetStoreCategoriesParams params = (GetStoreCategoriesParams) requestValues;
    // The outcome goes to this use case's observer through GetStoreCategoriesCallback.
    dataSource.getStoreItems(params.category,
        new GetStoreCategoriesCallback(this));
    return n0.m.a;
  }

  @Override public void cancel() {
    dataSource.clear();
  }

  /** Store category request values*/
  public static final class GetStoreCategoriesParams implements RequestValues {

    public final String category;

    public GetStoreCategoriesParams(String category) {
      g.e(category, "category");
      this.category = category;
    }
  }

  /** Store Category related use case values for Clean Architecture*/
  public static final class GetStoreCategoriesResult implements ResponseValues {

    /**
     * The list element type is Object, so readers must check each item's type.
     */
    public final ArrayList<Object> storeItems;

    public GetStoreCategoriesResult(ArrayList<Object> storeItems,
        List<String> categories) {
      g.e(storeItems, "storeItems");
      g.e(categories, "categories");
      this.storeItems = storeItems;
    }
  }
}
