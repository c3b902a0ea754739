/*
 * View model that, when constructed, creates the shared UseCaseHandler and WorkoutHistoryDR
 * instances if they are absent, then keeps the handler plus a new WorkoutHistoryFetch over the
 * history instance.
 */
package app.profile;

import androidx.lifecycle.ViewModel;

import app.usecases.WorkoutHistoryFetch;
import app.workout.WorkoutHistoryDR;

import kotlin.jvm.internal.Intrinsics;

import usecase.handler.UseCaseHandler;

public final class StatsViewModel extends ViewModel {
    public final UseCaseHandler repository;
    public final WorkoutHistoryFetch workoutUseCase;

    public StatsViewModel() {
        // Both instances are static and shared, so every StatsViewModel after the first reuses the
        // ones already created.
        if (UseCaseHandler.instance == null) {
            UseCaseHandler.instance = new UseCaseHandler();
        }
        UseCaseHandler useCaseHandler = UseCaseHandler.instance;
        Intrinsics.checkNotNull(useCaseHandler);
        this.repository = useCaseHandler;
        if (WorkoutHistoryDR.instance == null) {
            WorkoutHistoryDR.instance = new WorkoutHistoryDR();
        }
        WorkoutHistoryDR workoutHistoryDR = WorkoutHistoryDR.instance;
        Intrinsics.checkNotNull(workoutHistoryDR);
        this.workoutUseCase = new WorkoutHistoryFetch(workoutHistoryDR);
    }
}
