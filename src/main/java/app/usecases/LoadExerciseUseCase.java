/*
 * Loads exercises for one exercise ID with its sets, reps and weight, handing these to the
 * exercise data source along with a LoadExerciseCallback that reports the list through this use
 * case's callback. execute passes the data source's suspension marker up when it suspends and
 * otherwise returns Unit. cancel clears the data source.
 */
package app.usecases;

import app.exercises.ExerciseDataSource;

import com.sellalia.fitness.exercises.ExerciseModel;

import java.util.ArrayList;

import usecase.handler.BaseUseCase;

import kotlin.jvm.internal.Intrinsics;

/** Load exercise use case implementation as Use Case(Clean Architecture)*/
public final class LoadExerciseUseCase extends BaseUseCase {
  
  public final ExerciseDataSource dataSource;

  public LoadExerciseUseCase(
      ExerciseDataSource mDataSource) {
    Intrinsics.checkNotNullParameter(mDataSource, "mDataSource");
    dataSource = mDataSource;
  }

  @Override
  public Object execute(RequestValues requestValues,
      kotlin.coroutines.Continuation continuation) {
    LoadExerciseParams params = (LoadExerciseParams) requestValues;
    // Sets, reps and weight are not null-checked in the params. String.valueOf passes a null one
    // on as the four-letter text "null".
    Object obj = dataSource.loadExercises(
        params.exerciseId, String.valueOf(params.sets),
        String.valueOf(params.reps), String.valueOf(params.weight),
        new LoadExerciseCallback(this), continuation);
    // COROUTINE_SUSPENDED must reach the caller so its coroutine suspends; any other value means
    // the load already finished.
    return obj == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? obj : kotlin.Unit.INSTANCE;
  }

  @Override public void cancel() {
    dataSource.clear();
  }

  /** Load Exercise Request values*/
  public static final class LoadExerciseParams implements RequestValues {

    public final String exerciseId;

    /**
     * Sets, reps and weight are kept as text and may be null; only the exercise ID is required.
     */
    public final String sets;
    public final String reps;
    public final String weight;

    public LoadExerciseParams(String exerciseId, String sets, String reps,
        String weight) {
      Intrinsics.checkNotNullParameter(exerciseId, "exerciseId");
      this.exerciseId = exerciseId;
      this.sets = sets;
      this.reps = reps;
      this.weight = weight;
    }
  }

  /**
   * Exercise list result values for Clean Architecture
   */
  public static final class LoadExerciseResult implements
      ResponseValues {

    public final ArrayList<com.sellalia.fitness.exercises.ExerciseModel> exercises;

    /**
     * Requires a non-null list, so the callback always receives one, possibly empty.
     */
    public LoadExerciseResult(ArrayList<ExerciseModel> exercises) {
      Intrinsics.checkNotNullParameter(exercises, "exercises");
      this.exercises = exercises;
    }
  }
}
