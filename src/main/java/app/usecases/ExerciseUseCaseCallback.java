/*
 * Reports completion to ExerciseUseCase. Each clear call sends a new, empty ResponseValue to the
 * use case's callback, and does nothing when that callback is null.
 */
package app.usecases;

import app.exercises.Clearable;
import usecase.handler.BaseUseCase;

public final class ExerciseUseCaseCallback implements Clearable {

    public final ExerciseUseCase useCase;

    public ExerciseUseCaseCallback(ExerciseUseCase model) {
        this.useCase = model;
    }

    @Override
    public void clear() {
        BaseUseCase.UseCaseCallback<ExerciseUseCase.ResponseValue> callback = useCase.callback;
        if (callback != null) {
            callback.onSuccess(new ExerciseUseCase.ResponseValue());
        }
    }

}
