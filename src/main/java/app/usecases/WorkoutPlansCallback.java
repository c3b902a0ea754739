/*
 * Relays WorkoutPlansSource results to WorkoutPlansUseCase's callback. onError forwards the
 * throwable. onLoaded wraps the flat plan list garbeVel and the grouped collection linkedHashMap
 * in one ResponseValue. Both inputs are null-checked first, and nothing is sent when the callback
 * is null.
 */
package app.usecases;

import com.sellalia.repositories.fitness.WorkoutPlansDR;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class WorkoutPlansCallback implements app.exercises.WorkoutPlansCallback {

    public final WorkoutPlansUseCase useCase;

    public WorkoutPlansCallback(WorkoutPlansUseCase useCase) {
        this.useCase = useCase;
    }


    @Override
    public void onError(Throwable t) {
        Intrinsics.checkNotNullParameter(t, "t");
        BaseUseCase.UseCaseCallback<WorkoutPlansUseCase.ResponseValue> callback = useCase.callback;
        if (callback != null) {
            callback.onError(t);
        }
    }


    /**
     * linkedHashMap is typed as a Collection of plan lists, not a map; each element is one group
     * of WorkoutPlanModel entries.
     */
    @Override
    public void onLoaded(ArrayList<WorkoutPlansDR.WorkoutPlanModel> garbeVel, Collection<? extends List<WorkoutPlansDR.WorkoutPlanModel>> linkedHashMap) {
        Intrinsics.checkNotNullParameter(garbeVel, "garbeVel");
        Intrinsics.checkNotNullParameter(linkedHashMap, "linkedHashMap");
        BaseUseCase.UseCaseCallback<WorkoutPlansUseCase.ResponseValue> callback = useCase.callback;
        if (callback != null) {
            callback.onSuccess(new WorkoutPlansUseCase.ResponseValue(garbeVel, linkedHashMap));
        }
    }
}
