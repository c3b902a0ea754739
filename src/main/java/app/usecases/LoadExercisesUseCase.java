package app.usecases;

import app.exercises.ExerciseDataSource;

import com.sellalia.fitness.exercises.ExerciseModel;
import com.sellalia.repositories.fitness.Model2;

import java.util.ArrayList;
import java.util.HashMap;

import usecase.handler.BaseUseCase;

import n0.q.b.g;

/** Load Exercise use case implementation */
public final class LoadExercisesUseCase extends BaseUseCase {
  
  public final ExerciseDataSource dataSource;

  public LoadExercisesUseCase(ExerciseDataSource mDataSource) {
    g.e(mDataSource, "mDataSource");
    dataSource = mDataSource;
  }

  @Override
  public Object execute(RequestValues requestValues, n0.o.d continuation) {
    LoadExercisesParams params = (LoadExercisesParams) requestValues;
    // The outcome arrives through LoadExercisesCallback as a LoadExercisesResult, not as this
    // method's return value.
    Object obj = dataSource.saveExercise(
        params.workout, params.exercise, false,
        new LoadExercisesCallback(this), continuation);
    // A COROUTINE_SUSPENDED marker from the data source is passed up unchanged; any other return
    // means the call finished.
    return obj == n0.o.i.a.COROUTINE_SUSPENDED ? obj : n0.m.a;
  }

  @Override public void cancel() {
    dataSource.clear();
  }

  /** Load Exercise Request values*/
  public static final class LoadExercisesParams implements RequestValues {

    public final Model2 workout;

    public final ExerciseModel exercise;

    /**
     * workout may be null; nothing here rejects it.
     */
    public LoadExercisesParams(Model2 workout, ExerciseModel exerciseModel) {
      this.workout = workout;
      g.e(exerciseModel, "exerciseModel");
      exercise = exerciseModel;
    }
  }

  /**
   * Load workout exercise list result values for Clean Architecture
   */
  public static final class LoadExercisesResult implements ResponseValues {

    public final ArrayList<HashMap<Object, Object>> exercises;

    public final Model2 workout;

    public final boolean updated;

    /**
     * workout and updated are passed through unchanged from the data source's onSaved.
     */
    public LoadExercisesResult(ArrayList<HashMap<Object, Object>> exercises
        , Model2 workout, boolean updated) {
      g.e(exercises, "exercises");
      this.exercises = exercises;
      this.workout = workout;
      this.updated = updated;
    }
  }
}
