/*
 * Asks ModelSyncSource.syncModels for data about one exercise. It passes the exercise id, the
 * fixed flag true and a GetExerciseWorkoutHistoryUseCase built around this use case, as a
 * suspending call. execute forwards COROUTINE_SUSPENDED when syncModels suspends and returns Unit
 * otherwise. cancel clears the source. ResponseValue carries four float lists and a string list
 * named monthList.
 */
package app.usecases;

import app.exercises.ModelSyncSource;
import java.util.List;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class ExerciseStatsUseCase extends BaseUseCase {

    public final ModelSyncSource dataSource;

    public ExerciseStatsUseCase(ModelSyncSource dataSource) {
        super();
        Intrinsics.checkNotNullParameter(dataSource, "mDataSource");
        this.dataSource = dataSource;
    }


    @Override
    public Object execute(BaseUseCase.RequestValues requestValues, Continuation continuation) {
        final RequestValues request = (RequestValues) requestValues;
        // The boolean argument is always true; no request field controls it.
        Object syncModels = dataSource.syncModels(request.exerciseId,
                true, new GetExerciseWorkoutHistoryUseCase(this), continuation);
        return syncModels == CoroutineSingletons.COROUTINE_SUSPENDED ? syncModels : Unit.INSTANCE;
    }

    @Override
    public void cancel() {
        dataSource.clear();
    }

    public static final class RequestValues implements BaseUseCase.RequestValues {
        /**
         * Checked only for null; the id reaches syncModels unchanged.
         */
        public final String exerciseId;

        public RequestValues(String exerciseId) {
            Intrinsics.checkNotNullParameter(exerciseId, "exerciseId");
            this.exerciseId = exerciseId;
        }
    }

    public static final class ResponseValue implements BaseUseCase.ResponseValues {
        public final List<Float> maxRep;
        public final List<Float> maxWeight;
        public final List<String> monthList;
        public final List<Float> repInMaxWeight;
        public final List<Float> weightInMaxRepArray;

        /**
         * The parameter order differs from the field order: maxWeight comes first and maxRep
         * second, then repInMaxWeight, weightInMaxRepArray and monthList. Positional callers must
         * follow this signature rather than the field list, or the two lists are silently swapped.
         */
        public ResponseValue(List<Float> maxWeight, List<Float> maxRep, List<Float> repInMaxWeight, List<Float> weightInMaxRepArray, List<String> monthList) {
            Intrinsics.checkNotNullParameter(maxWeight, "maxWeight");
            Intrinsics.checkNotNullParameter(maxRep, "maxRep");
            Intrinsics.checkNotNullParameter(repInMaxWeight, "repInMaxWeight");
            Intrinsics.checkNotNullParameter(weightInMaxRepArray, "weightInMaxRepArray");
            Intrinsics.checkNotNullParameter(monthList, "monthList");
            this.maxWeight = maxWeight;
            this.maxRep = maxRep;
            this.repInMaxWeight = repInMaxWeight;
            this.weightInMaxRepArray = weightInMaxRepArray;
            this.monthList = monthList;
        }
    }
}
