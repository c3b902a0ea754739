/*
 * Delivers a loaded list of Model2 workouts, with their target and equipment sets, to
 * WorkoutPlanUseCase's callback as one ResponseValue. All three arguments are null-checked before
 * the callback is read, so a null from the source throws even when no callback is set.
 */
package app.usecases;

import app.exercises.ModelListCallback;
import com.sellalia.repositories.fitness.Model2;
import java.util.ArrayList;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class WorkoutPlanCallback implements ModelListCallback {

    public final WorkoutPlanUseCase useCase;

    public WorkoutPlanCallback(WorkoutPlanUseCase model) {
        this.useCase = model;
    }

    @Override
    public void onModelsLoaded(ArrayList<Model2> workouts, Set<String> targets, Set<String> equipments) {
        Intrinsics.checkNotNullParameter(workouts, "workouts");
        Intrinsics.checkNotNullParameter(targets, "targets");
        Intrinsics.checkNotNullParameter(equipments, "equipments");
        BaseUseCase.UseCaseCallback<WorkoutPlanUseCase.ResponseValue> callback = useCase.callback;
        if (callback != null) {
            callback.onSuccess(
                    new WorkoutPlanUseCase.ResponseValue(workouts, targets, equipments)
            );
        }
    }
}
