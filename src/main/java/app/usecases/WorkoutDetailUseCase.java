/*
 * Requests one workout for a user. execute passes the user id, the workout id and a
 * WorkoutDetailCallback to ModelRepository.saveModel as a suspending call. The callback later
 * delivers a Model2 or an error to this use case's callback. execute forwards COROUTINE_SUSPENDED
 * when saveModel suspends and otherwise returns Unit. cancel clears the repository, the same type
 * that DocumentUseCase uses.
 */
package app.usecases;

import app.exercises.ModelRepository;
import com.sellalia.repositories.fitness.Model2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class WorkoutDetailUseCase extends BaseUseCase {

    public final ModelRepository dataSource;

    public WorkoutDetailUseCase(ModelRepository dataSource) {
        super();
        Intrinsics.checkNotNullParameter(dataSource, "mDataSource");
        this.dataSource = dataSource;
    }
    @Override
    public Object execute(BaseUseCase.RequestValues requestValues, Continuation continuation) {
        final RequestValues params = (RequestValues) requestValues;
        Object saveModel = dataSource.saveModel(params.userId, params.workoutId, new WorkoutDetailCallback(this), continuation);
        return saveModel == CoroutineSingletons.COROUTINE_SUSPENDED ? saveModel : Unit.INSTANCE;
    }

    @Override
    public void cancel() {
        dataSource.clear();
    }

    /**
     * Both ids are required. They are passed in the order userId then workoutId, matching
     * saveModel's parameters, so swapping them at construction would send the wrong ids.
     */
    public static final class RequestValues implements BaseUseCase.RequestValues {
        public final String userId;
        public final String workoutId;

        public RequestValues(String userId, String workoutId) {
            Intrinsics.checkNotNullParameter(userId, "userId");
            Intrinsics.checkNotNullParameter(workoutId, "workoutId");
            this.userId = userId;
            this.workoutId = workoutId;
        }
    }

    public static final class ResponseValue implements BaseUseCase.ResponseValues {
        public final Model2 workout;

        public ResponseValue(Model2 workout) {
            Intrinsics.checkNotNullParameter(workout, "workout");
            this.workout = workout;
        }
    }
}
