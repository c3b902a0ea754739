/*
 * Wraps the exercise list loaded by the data source in a LoadExerciseResult and passes it to the
 * load exercise use case's callback. The result is dropped if no callback is set when the list
 * arrives, and a null list throws first.
 */
package app.usecases;

import app.exercises.ExerciseListCallback;

import com.sellalia.fitness.exercises.ExerciseModel;

import java.util.ArrayList;

import usecase.handler.BaseUseCase;

import kotlin.jvm.internal.Intrinsics;

/** Callback for the exercise loading use case */
public final class LoadExerciseCallback implements ExerciseListCallback {
  
  public final LoadExerciseUseCase useCase;

  public LoadExerciseCallback(LoadExerciseUseCase useCase) {
    this.useCase = useCase;
  }

  @Override
  public void onLoaded(ArrayList<ExerciseModel> exercises) {
    Intrinsics.checkNotNullParameter(exercises, "exercises");
    BaseUseCase.UseCaseCallback<LoadExerciseUseCase.LoadExerciseResult> callback = useCase.callback;
    if (callback != null) callback.onSuccess(new LoadExerciseUseCase.LoadExerciseResult(exercises));
  }
}
