/*
 * Loads all workout plans. execute calls WorkoutPlansSource.loadPlans with a WorkoutPlansCallback
 * as a suspending call, and the callback delivers grouped plans or an error to this use case's
 * callback. RequestValues carries nothing, so every call asks the source the same way. execute
 * forwards COROUTINE_SUSPENDED when loadPlans suspends and Unit otherwise. cancel clears the
 * source.
 */
package app.usecases;

import app.exercises.WorkoutPlansSource;
import com.sellalia.repositories.fitness.WorkoutPlansDR;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class WorkoutPlansUseCase extends BaseUseCase {

    public final WorkoutPlansSource dataSource;

    public WorkoutPlansUseCase(WorkoutPlansSource dataSource) {
        super();
        Intrinsics.checkNotNullParameter(dataSource, "mDataSource");
        this.dataSource = dataSource;
    }
    @Override
    public Object execute(BaseUseCase.RequestValues requestValues, Continuation continuation) {
        // The cast only checks that the request is this use case's empty RequestValues type.
        final RequestValues params = (RequestValues) requestValues;
        Object loadPlans = dataSource.loadPlans(new WorkoutPlansCallback(this), continuation);
        return loadPlans == CoroutineSingletons.COROUTINE_SUSPENDED ? loadPlans : Unit.INSTANCE;
    }


    @Override
    public void cancel() {
        dataSource.clear();
    }

    public static final class RequestValues implements BaseUseCase.RequestValues {

        public RequestValues() {
        }
    }

    public static final class ResponseValue implements BaseUseCase.ResponseValues {
        public final Collection<List<WorkoutPlansDR.WorkoutPlanModel>> workoutPlans;

        // Only the grouped plans are kept; garbeVel is checked but not stored.
        public ResponseValue(ArrayList<WorkoutPlansDR.WorkoutPlanModel> garbeVel, Collection<? extends List<WorkoutPlansDR.WorkoutPlanModel>> linkedHashMap) {
            Intrinsics.checkNotNullParameter(garbeVel, "garbeVel");
            Intrinsics.checkNotNullParameter(linkedHashMap, "linkedHashMap");
            // The double cast widens Collection<? extends List<...>> to Collection<List<...>>
            // without copying. It is unchecked, so the stored reference is the very collection the
            // callback received.
            this.workoutPlans = (Collection<List<WorkoutPlansDR.WorkoutPlanModel>>) (Collection) linkedHashMap;
        }
    }
}
