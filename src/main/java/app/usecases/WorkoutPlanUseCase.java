/*
 * Passes a workout plan to WorkoutPlansSource.savePlan, a suspending call, together with a
 * WorkoutPlanCallback. That callback later sends a Model2 list, with its target and equipment
 * sets, to this use case's callback. execute forwards COROUTINE_SUSPENDED when savePlan suspends
 * and returns Unit otherwise. cancel clears the source, the same source type that
 * WorkoutPlansUseCase uses.
 */
package app.usecases;

import app.exercises.WorkoutPlansSource;
import com.sellalia.repositories.fitness.Model2;
import com.sellalia.repositories.fitness.WorkoutPlansDR;
import java.util.ArrayList;
import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class WorkoutPlanUseCase extends BaseUseCase {

    public final WorkoutPlansSource dataSource;

    public WorkoutPlanUseCase(WorkoutPlansSource dataSource) {
        super();
        Intrinsics.checkNotNullParameter(dataSource, "mDataSource");
        this.dataSource = dataSource;
    }
    @Override
    public Object execute(BaseUseCase.RequestValues requestValues, Continuation continuation) {
        final RequestValues request = (RequestValues) requestValues;
        Object savePlan = dataSource.savePlan(request.workoutPlan, new WorkoutPlanCallback(this), continuation);
        return savePlan == CoroutineSingletons.COROUTINE_SUSPENDED ? savePlan : Unit.INSTANCE;
    }

    @Override
    public void cancel() {
        dataSource.clear();
    }

    public static final class RequestValues implements BaseUseCase.RequestValues {
        /**
         * Required; a null plan throws here, before savePlan is ever reached.
         */
        public final WorkoutPlansDR.Model workoutPlan;

        public RequestValues(WorkoutPlansDR.Model workoutPlan) {
            Intrinsics.checkNotNullParameter(workoutPlan, "workoutPlan");
            this.workoutPlan = workoutPlan;
        }
    }

    /**
     * The list field is named exercises, while WorkoutPlanCallback's matching parameter is named
     * workouts. Both refer to the same Model2 list, which is stored without copying along with the
     * two sets.
     */
    public static final class ResponseValue implements BaseUseCase.ResponseValues {
        public final ArrayList<Model2> exercises;
        public final Set<String> targets;
        public final Set<String> equipments;
        public ResponseValue(ArrayList<Model2> exercises,
                             Set<String> targets,
                             Set<String> equipments) {
            Intrinsics.checkNotNullParameter(exercises, "exercises");
            Intrinsics.checkNotNullParameter(targets, "targets");
            Intrinsics.checkNotNullParameter(equipments, "equipments");
            this.exercises = exercises;
            this.targets = targets;
            this.equipments = equipments;
        }
    }
}
