/*
 * Passes a single workout, or an error, from ModelRepository to WorkoutDetailUseCase's callback. A
 * loaded workout is wrapped in a ResponseValue only when a callback is present. A null callback
 * drops the result.
 */
package app.usecases;

import app.exercises.SingleModelCallback;
import com.sellalia.repositories.fitness.Model2;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class WorkoutDetailCallback implements SingleModelCallback {

    public final WorkoutDetailUseCase useCase;

    public WorkoutDetailCallback(WorkoutDetailUseCase model) {
        this.useCase = model;
    }

    @Override
    public void onError(Throwable t) {
        Intrinsics.checkNotNullParameter(t, "t");
        BaseUseCase.UseCaseCallback<WorkoutDetailUseCase.ResponseValue> callback = useCase.callback;
        if (callback != null) {
            callback.onError(t);
        }
    }
    @Override
    public void onLoaded(Model2 workout) {
        Intrinsics.checkNotNullParameter(workout, "workout");
        BaseUseCase.UseCaseCallback<WorkoutDetailUseCase.ResponseValue> callback = useCase.callback;
        if (callback != null) {
            callback.onSuccess(new WorkoutDetailUseCase.ResponseValue(workout));
        }
    }
}
