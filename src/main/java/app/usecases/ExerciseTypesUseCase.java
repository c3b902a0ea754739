/*
 * Loads the list of exercise types through ExerciseTypeSource.loadTypes, a suspending call that is
 * given an ExerciseTypesCallback, which reports to this use case's observer. execute forwards
 * COROUTINE_SUSPENDED when loadTypes suspends and otherwise returns Unit. cancel clears the
 * source, which is the same source type that CategoryTypesUseCase uses.
 */
package app.usecases;

import app.exercises.ExerciseTypeSource;
import com.sellalia.repositories.fitness.ExerciseTypeModel;
import java.util.ArrayList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class ExerciseTypesUseCase extends BaseUseCase {

    public final ExerciseTypeSource dataSource;

    public ExerciseTypesUseCase(ExerciseTypeSource dataSource) {
        super();
        Intrinsics.checkNotNullParameter(dataSource, "mDataSource");
        this.dataSource = dataSource;
    }
    @Override
    public Object execute(BaseUseCase.RequestValues requestValues, Continuation continuation) {
        // ExerciseTypesParams is empty, so the request only selects this use case; the cast throws
        // for any other request type.
        final ExerciseTypesParams param = (ExerciseTypesParams) requestValues;
        Object types = dataSource.loadTypes(new ExerciseTypesCallback(this), continuation);
        return types == CoroutineSingletons.COROUTINE_SUSPENDED ? types : Unit.INSTANCE;
    }

    @Override
    public void cancel() {
        dataSource.clear();
    }

    public static final class ExerciseTypesParams implements BaseUseCase.RequestValues {
    }

    public static final class ResponseValue implements BaseUseCase.ResponseValues {
        /**
         * Stored by reference; the constructor rejects only null, so an empty list is accepted.
         */
        public final ArrayList<ExerciseTypeModel> exerciseTypes;

        public ResponseValue(ArrayList<ExerciseTypeModel> exerciseTypes) {
            Intrinsics.checkNotNullParameter(exerciseTypes, "exerciseTypes");
            this.exerciseTypes = exerciseTypes;
        }
    }
}
