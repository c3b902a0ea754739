/*
 * Relays the result of saving an exercise into a workout to the load exercises use case's
 * callback. On success it packs the saved exercise maps, the workout and the updated flag into a
 * LoadExercisesResult, and errors pass through unchanged. The callback is read from the use case
 * as each response arrives, and the response is dropped if it is null.
 */
package app.usecases;

import app.exercises.ModelSaveCallback;

import com.sellalia.repositories.fitness.Model2;

import java.util.ArrayList;
import java.util.HashMap;

import usecase.handler.BaseUseCase;

import kotlin.jvm.internal.Intrinsics;

public final class LoadExercisesCallback implements ModelSaveCallback {
  
  public final LoadExercisesUseCase useCase;

  public LoadExercisesCallback(LoadExercisesUseCase useCase) {
    this.useCase = useCase;
  }

  @Override
  public void onError(Throwable t) {
    Intrinsics.checkNotNullParameter(t, "t");
    BaseUseCase.UseCaseCallback<LoadExercisesUseCase.LoadExercisesResult> callback = useCase.callback;
    if (callback != null) callback.onError(t);
  }

  @Override
  public void onSaved(ArrayList<HashMap<Object, Object>> exercises,
      Model2 workout, boolean updated) {
    // Only the list is checked here; the workout may be null and is passed on as it is.
    Intrinsics.checkNotNullParameter(exercises, "exercises");
    LoadExercisesUseCase.LoadExercisesResult result =
        new LoadExercisesUseCase.LoadExercisesResult(exercises, workout, updated);
    BaseUseCase.UseCaseCallback<LoadExercisesUseCase.LoadExercisesResult> callback = useCase.callback;
    if (callback != null) callback.onSuccess(result);
  }
}
