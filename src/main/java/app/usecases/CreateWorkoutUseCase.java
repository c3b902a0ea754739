/*
 * Creates a workout by handing the request's exercise types, count, category types and difficulty
 * to the exercise type data source. A CreateWorkoutCallback goes with them and reports the loaded
 * exercises and the workout title back through this use case's callback. execute follows the
 * Kotlin suspending convention, and cancel clears the data source. CreateWorkoutParams carries the
 * request, and CreateWorkoutResult carries the outcome.
 */
package app.usecases;

import app.exercises.ExerciseTypeSource;

import com.sellalia.fitness.exercises.ExerciseModel;
import com.sellalia.repositories.fitness.CategoryTypeModel;
import com.sellalia.repositories.fitness.ExerciseTypeModel;

import java.util.ArrayList;
import java.util.HashMap;

import usecase.handler.BaseUseCase;

import kotlin.jvm.internal.Intrinsics;

/** Create workout use case implemented as Use Case(Clean Architecture)*/
public final class CreateWorkoutUseCase extends BaseUseCase {
  
  public final ExerciseTypeSource dataSource;

  public CreateWorkoutUseCase(
      ExerciseTypeSource mDataSource) {
    Intrinsics.checkNotNullParameter(mDataSource, "mDataSource");
    dataSource = mDataSource;
  }

  @Override
  public Object execute(RequestValues requestValues,
      kotlin.coroutines.Continuation continuation) {
    // The cast assumes callers pass CreateWorkoutParams; any other request type throws
    // ClassCastException.
    CreateWorkoutParams params = (CreateWorkoutParams) requestValues;
    Object obj = dataSource.saveTypes(params.exerciseTypes,
        params.count, params.categoryTypes,
        params.difficultyLevel, new CreateWorkoutCallback(this, params), continuation);
    // A suspended data source call returns COROUTINE_SUSPENDED, which must be passed up so the
    // caller's coroutine suspends too. Any other value means the call already finished, and Unit
    // is returned.
    return obj == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? obj : kotlin.Unit.INSTANCE;
  }

  /**
   * Cancels by clearing the data source; nothing else is reset here.
   */
  @Override public void cancel() {
    dataSource.clear();
  }

  /** Create workout request values*/
  public static final class CreateWorkoutParams implements RequestValues {

    /** exercise type model array list */
    public final ArrayList<ExerciseTypeModel> exerciseTypes;

    /** workout name */
    public final String workoutTitle;

    /** exercise count */
    public final int count;

    /** category type model array list */
    public final ArrayList<CategoryTypeModel> categoryTypes;

    /** Workout difficulty level */
    public final String difficultyLevel;

    public CreateWorkoutParams(
        ArrayList<ExerciseTypeModel> exerciseTypes,
        String workoutTitle, int count,
        ArrayList<CategoryTypeModel> categoryTypes,
        String difficultyLevel) {
      // Every field except count is checked non-null here, so a missing list or string fails at
      // construction rather than in the data source.
      Intrinsics.checkNotNullParameter(exerciseTypes, "exerciseTypes");
      this.exerciseTypes = exerciseTypes;
      Intrinsics.checkNotNullParameter(workoutTitle, "workoutTitle");
      this.workoutTitle = workoutTitle;
      this.count = count;
      Intrinsics.checkNotNullParameter(categoryTypes, "categoryTypes");
      this.categoryTypes = categoryTypes;
      Intrinsics.checkNotNullParameter(difficultyLevel, "difficultyLevel");
      this.difficultyLevel = difficultyLevel;
    }
  }

  /** Create workout use case result values*/
  public static final class CreateWorkoutResult implements ResponseValues {

    public final HashMap<String, ExerciseModel> exercises;
    public final String workoutTitle;

    public CreateWorkoutResult(
        HashMap<String, ExerciseModel> exercises, String workoutTitle) {
      Intrinsics.checkNotNullParameter(exercises, "exercises");
      this.exercises = exercises;
      Intrinsics.checkNotNullParameter(workoutTitle, "workoutTitle");
      this.workoutTitle = workoutTitle;
    }
  }
}
