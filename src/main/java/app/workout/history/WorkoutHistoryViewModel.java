/*
 * Builds the workout history use cases on shared singletons: a UseCaseHandler and a
 * WorkoutHistoryDR are created on first use and reused after that through their static instance
 * fields.
 */
package app.workout.history;

import androidx.lifecycle.ViewModel;

import app.workout.WorkoutHistoryDR;
import app.usecases.ExerciseUseCase;
import app.usecases.WorkoutHistoryFetch;

import usecase.handler.UseCaseHandler;

public final class WorkoutHistoryViewModel extends ViewModel {
    public final ExerciseUseCase exerciseStore;
    public final UseCaseHandler repository;
    public final WorkoutHistoryFetch workoutStore;

    public WorkoutHistoryViewModel() {
        // Later view models find this handler in the static field and reuse the same instance.
        if (UseCaseHandler.instance == null) {
            UseCaseHandler.instance = new UseCaseHandler();
        }
        UseCaseHandler useCaseHandler = UseCaseHandler.instance;
        this.repository = useCaseHandler;
        if (WorkoutHistoryDR.instance == null) {
            WorkoutHistoryDR.instance = new WorkoutHistoryDR();
        }
        WorkoutHistoryDR workoutHistoryDR = WorkoutHistoryDR.instance;
        this.workoutStore = new WorkoutHistoryFetch(workoutHistoryDR);
        if (WorkoutHistoryDR.instance == null) {
            WorkoutHistoryDR.instance = new WorkoutHistoryDR();
        }
        // The check above finds the instance already made, so WorkoutHistoryFetch and
        // ExerciseUseCase share one WorkoutHistoryDR.
        WorkoutHistoryDR exerciseSource = WorkoutHistoryDR.instance;
        this.exerciseStore = new ExerciseUseCase(exerciseSource);
    }
}
