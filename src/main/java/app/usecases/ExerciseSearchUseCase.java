/*
 * Runs an exercise search. execute passes the request's filter string and an
 * ExerciseSearchCallback to ExerciseDataSource.filterExercises, a suspending call. The callback
 * later posts the matches and three string sets to the use case's callback. The return value is
 * COROUTINE_SUSPENDED when filterExercises suspends and Unit otherwise. cancel clears the data
 * source.
 */
package app.usecases;

import app.exercises.ExerciseDataSource;
import com.sellalia.fitness.exercises.ExerciseModel;
import java.util.ArrayList;
import java.util.Set;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class ExerciseSearchUseCase extends BaseUseCase {

    public final ExerciseDataSource dataSource;

    public ExerciseSearchUseCase(ExerciseDataSource dataSource) {
        super();
        Intrinsics.checkNotNullParameter(dataSource, "mDataSource");
        this.dataSource = dataSource;
    }
    @Override
    public Object execute(BaseUseCase.RequestValues requestValues, Continuation continuation) {
        final RequestValues request = (RequestValues) requestValues;
        Object filterExercises = dataSource.filterExercises(request.filter, new ExerciseSearchCallback(this), continuation);
        // Passing the suspension marker back, rather than Unit, tells the coroutine caller that
        // execute has not finished and will be resumed. Returning Unit here would make a suspended
        // search look complete.
        return filterExercises == CoroutineSingletons.COROUTINE_SUSPENDED ? filterExercises : Unit.INSTANCE;
    }

    @Override
    public void cancel() {
        dataSource.clear();
    }

    public static final class RequestValues implements BaseUseCase.RequestValues {
        /**
         * The filter is checked only for null and is handed to filterExercises as given.
         */
        public final String filter;

        public RequestValues(String filter) {
            Intrinsics.checkNotNullParameter(filter, "filter");
            this.filter = filter;
        }
    }

    /**
     * Holds the matching exercises plus the category, body-part and difficulty sets. All four are
     * stored by reference, not copied, and each must be non-null.
     */
    public static final class ResponseValue implements BaseUseCase.ResponseValues {
        public final ArrayList<ExerciseModel> exercises;
        public final Set<String> categories;
        public final Set<String> bodyParts;
        public final Set<String> difficulties;

        public ResponseValue(ArrayList<ExerciseModel> exercises, Set<String> categories, Set<String> bodyParts, Set<String> difficulties) {
            Intrinsics.checkNotNullParameter(exercises, "exercises");
            Intrinsics.checkNotNullParameter(categories, "categories");
            Intrinsics.checkNotNullParameter(bodyParts, "bodyParts");
            Intrinsics.checkNotNullParameter(difficulties, "difficulties");
            this.exercises = exercises;
            this.categories = categories;
            this.bodyParts = bodyParts;
            this.difficulties = difficulties;
        }
    }
}
