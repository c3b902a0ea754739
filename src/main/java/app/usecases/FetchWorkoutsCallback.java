/*
 * Relays the result of fetching workouts to the fetch use case's callback. A loaded list is
 * wrapped in a FetchWorkoutsResult, and errors pass through unchanged. The callback is read from
 * the use case as each response arrives, and the response is dropped if the callback is null then.
 */
package app.usecases;

import app.exercises.ModelsCallback;

import com.sellalia.repositories.fitness.Model2;

import java.util.ArrayList;

import usecase.handler.BaseUseCase;

import kotlin.jvm.internal.Intrinsics;

/**
 * Use case callback to fetch workouts
 * */

public final class FetchWorkoutsCallback implements ModelsCallback {
  
  public final FetchWorkoutsUseCase useCase;

  public FetchWorkoutsCallback(FetchWorkoutsUseCase useCase) {
    this.useCase = useCase;
  }

  @Override
  public void onError(Throwable t) {
    Intrinsics.checkNotNullParameter(t, "t");
    BaseUseCase.UseCaseCallback<FetchWorkoutsUseCase.FetchWorkoutsResult> callback = useCase.callback;
    if (callback != null) callback.onError(t);
  }

  @Override
  public void onLoaded(ArrayList<Model2> garbeVel) {
    // A null list throws here, before any callback runs.
    Intrinsics.checkNotNullParameter(garbeVel, "garbeVel");
    final BaseUseCase.UseCaseCallback<FetchWorkoutsUseCase.FetchWorkoutsResult> callback = useCase.callback;
    if (callback != null) {
      callback.onSuccess(new FetchWorkoutsUseCase.FetchWorkoutsResult(garbeVel));
    }
  }
}
