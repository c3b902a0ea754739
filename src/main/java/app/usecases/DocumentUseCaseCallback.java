/*
 * Turns the repository's reset signal into a success for DocumentUseCase. Each reset sends a new,
 * empty ResponseValue to the use case's callback, or does nothing if that callback is null.
 */
package app.usecases;

import app.exercises.Resettable;
import usecase.handler.BaseUseCase;

public final class DocumentUseCaseCallback implements Resettable {

    public final DocumentUseCase useCase;

    public DocumentUseCaseCallback(DocumentUseCase model) {
        this.useCase = model;
    }

    @Override
    public void reset() {
        BaseUseCase.UseCaseCallback<DocumentUseCase.ResponseValue> callback = useCase.callback;
        if (callback != null) {
            callback.onSuccess(new DocumentUseCase.ResponseValue());
        }
    }
}
