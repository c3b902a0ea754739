/*
 * Fetches all workouts from the model repository and reports them, through a
 * FetchWorkoutsCallback, to this use case's callback. execute passes the repository's suspension
 * marker up when the repository suspends and otherwise returns Unit. cancel clears the repository.
 */
package app.usecases;

import app.exercises.ModelRepository;

import com.sellalia.repositories.fitness.Model2;

import java.util.ArrayList;

import usecase.handler.BaseUseCase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Use case implementation to fetch workouts
 * */

public final class FetchWorkoutsUseCase extends BaseUseCase {

  public final ModelRepository dataSource;
  public FetchWorkoutsUseCase(ModelRepository mDataSource) {
    Intrinsics.checkNotNullParameter(mDataSource, "mDataSource");
    dataSource = mDataSource;
  }

  @Override
  public Object execute(RequestValues requestValues,
      kotlin.coroutines.Continuation continuation) {
    FetchWorkoutsParams params = (FetchWorkoutsParams) requestValues;
    Object obj = dataSource.fetchModels(new FetchWorkoutsCallback(this), continuation);
    return obj == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? obj : kotlin.Unit.INSTANCE;
  }

  @Override public void cancel() {
    dataSource.clear();
  }

  /**
   * Has no fields; the fetch takes no request input.
   */
  public static final class FetchWorkoutsParams implements RequestValues {

  }

  public static final class FetchWorkoutsResult implements ResponseValues {

    public final ArrayList<Model2> workouts;

    /**
     * Requires a non-null list, so a success result always carries one, possibly empty.
     */
    public FetchWorkoutsResult(ArrayList<Model2> garbeVel) {
      Intrinsics.checkNotNullParameter(garbeVel, "garbeVel");
      workouts = garbeVel;
    }
  }
}
