/*
 * Wraps loaded exercise types in a ResponseValue and hands it to ExerciseTypesUseCase's observer.
 * It never touches the use case's callback field, so only an attached observer learns of the
 * result. With no observer, the list is dropped.
 */
package app.usecases;

import com.sellalia.repositories.fitness.ExerciseTypeModel;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class ExerciseTypesCallback implements app.exercises.ExerciseTypesCallback {

    public final ExerciseTypesUseCase useCase;

    public ExerciseTypesCallback(ExerciseTypesUseCase useCase) {
        this.useCase = useCase;
    }


    @Override
    public void onLoaded(ArrayList<ExerciseTypeModel> exerciseTypes) {
        Intrinsics.checkNotNullParameter(exerciseTypes, "exerciseTypes");
        ExerciseTypesUseCase.ResponseValue responseValue = new ExerciseTypesUseCase.ResponseValue(exerciseTypes);
        BaseUseCase.LiveDataObserver<ExerciseTypesUseCase.ResponseValue> observer = useCase.observer;
        if (observer != null) {
            observer.onSuccess(responseValue);
        }
    }
}
