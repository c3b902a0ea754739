/*
 * Adds one exercise to a workout through the exercise data source's save call. The saved
 * exercises, the workout and an updated flag come back through a LoadExercisesCallback to this use
 * case's callback. execute passes the suspension marker up when the data source suspends and
 * otherwise returns Unit. cancel clears the data source.
 */
package app.usecases;

import app.exercises.ExerciseDataSource;

import com.sellalia.fitness.exercises.ExerciseModel;
import com.sellalia.repositories.fitness.Model2;

import java.util.ArrayList;
import java.util.HashMap;

import usecase.handler.BaseUseCase;

import kotlin.jvm.internal.Intrinsics;

/** Load Exercise use case implementation */
public final class LoadExercisesUseCase extends BaseUseCase {
  
  public final ExerciseDataSource dataSource;

  public LoadExercisesUseCase(ExerciseDataSource mDataSource) {
    Intrinsics.checkNotNullParameter(mDataSource, "mDataSource");
    dataSource = mDataSource;
  }

  @Override
  public Object execute(RequestValues requestValues, kotlin.coroutines.Continuation continuation) {
    LoadExercisesParams params = (LoadExercisesParams) requestValues;
    // Every save from this use case passes false as the third argument.
    Object obj = dataSource.saveExercise(
        params.workout, params.exercise, false,
        new LoadExercisesCallback(this), continuation);
    // COROUTINE_SUSPENDED must reach the caller so its coroutine suspends; any other value means
    // the save already finished.
    return obj == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? obj : kotlin.Unit.INSTANCE;
  }

  @Override public void cancel() {
    dataSource.clear();
  }

  /** Load Exercise Request values*/
  public static final class LoadExercisesParams implements RequestValues {

    /**
     * The workout may be null; only the exercise is checked at construction.
     */
    public final Model2 workout;

    public final ExerciseModel exercise;

    public LoadExercisesParams(Model2 workout, ExerciseModel exerciseModel) {
      this.workout = workout;
      Intrinsics.checkNotNullParameter(exerciseModel, "exerciseModel");
      exercise = exerciseModel;
    }
  }

  /**
   * Load workout exercise list result values for Clean Architecture
   */
  public static final class LoadExercisesResult implements ResponseValues {

    public final ArrayList<HashMap<Object, Object>> exercises;

    public final Model2 workout;

    /**
     * The flag as reported by the data source's save callback, passed through unchanged.
     */
    public final boolean updated;

    public LoadExercisesResult(ArrayList<HashMap<Object, Object>> exercises
        , Model2 workout, boolean updated) {
      Intrinsics.checkNotNullParameter(exercises, "exercises");
      this.exercises = exercises;
      this.workout = workout;
      this.updated = updated;
    }
  }
}
