/*
 * Receives the exercises loaded while a workout is being created and passes them, with the workout
 * title from the original request, to the use case's result callback. The callback is read when
 * the exercises arrive, and the result is dropped if it is null then.
 */
package app.usecases;

import app.exercises.ExerciseMapCallback;

import com.sellalia.fitness.exercises.ExerciseModel;

import java.util.HashMap;

import usecase.handler.BaseUseCase;

import kotlin.jvm.internal.Intrinsics;

/** Create workout UseCase callback implementation as Use Case(Clean Architecture)
 * */
public final class CreateWorkoutCallback implements ExerciseMapCallback {
  
  public final CreateWorkoutUseCase useCase;

  public CreateWorkoutCallback(CreateWorkoutUseCase useCase,
      CreateWorkoutUseCase.CreateWorkoutParams params) {
    this.useCase = useCase;
    this.params = params;
  }

  public final CreateWorkoutUseCase.CreateWorkoutParams params;

  @Override
  public void onLoaded(HashMap<String, ExerciseModel> exercises) {
    // A null map throws here, before any result is built.
    Intrinsics.checkNotNullParameter(exercises, "exercises");
    BaseUseCase.UseCaseCallback<CreateWorkoutUseCase.CreateWorkoutResult>
        callback = useCase.callback;
    if (callback != null) {
      callback.onSuccess(new CreateWorkoutUseCase.CreateWorkoutResult(exercises
          , params.workoutTitle));
    }
  }
}
