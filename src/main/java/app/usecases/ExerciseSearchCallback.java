/*
 * Receives filtered exercises together with the category, body-part and difficulty sets. It passes
 * all four unchanged, in one ResponseValue, to ExerciseSearchUseCase's callback. Every argument is
 * null-checked first, so a null from the data source throws before anything is reported. A null
 * callback means the result is dropped.
 */
package app.usecases;

import com.sellalia.fitness.exercises.ExerciseModel;
import java.util.ArrayList;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class ExerciseSearchCallback implements app.exercises.ExerciseFilterCallback {

    public final ExerciseSearchUseCase useCase;


    public ExerciseSearchCallback(ExerciseSearchUseCase useCase) {
        this.useCase = useCase;
    }

    @Override
    public void onFiltered(ArrayList<ExerciseModel> exercises, Set<String> categories, Set<String> bodyParts, Set<String> difficulties) {
        Intrinsics.checkNotNullParameter(exercises, "exercises");
        Intrinsics.checkNotNullParameter(categories, "categories");
        Intrinsics.checkNotNullParameter(bodyParts, "bodyParts");
        Intrinsics.checkNotNullParameter(difficulties, "difficulties");

        BaseUseCase.UseCaseCallback<ExerciseSearchUseCase.ResponseValue> callback = useCase.callback;
        if (callback != null) {
            callback.onSuccess(new ExerciseSearchUseCase.ResponseValue(exercises, categories, bodyParts, difficulties));
        }
    }
}
