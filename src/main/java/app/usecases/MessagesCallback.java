/*
 * Adapts MessagesListener to MessagesUseCase: inbox lists become ResponseValue objects for the use
 * case's LiveDataObserver, and errors pass through unchanged.
 */
package app.usecases;

import app.stats.data.MessagesListener;
import com.sellalia.repositories.MessagesDataRepository;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

/**
 * Hands each inbox snapshot, or its error, to the messages use case's observer.
 */
public final class MessagesCallback implements MessagesListener {

    public final MessagesUseCase useCase;

    public MessagesCallback(MessagesUseCase useCase) {
        this.useCase = useCase;
    }

    @Override
    public void onMessages(ArrayList<MessagesDataRepository.Model> messages) {
        // Throws at once if a Java caller passes null, which matches the non-null Kotlin
        // parameter.
        Intrinsics.checkNotNullParameter(messages, "messages");
        // The observer is read once into a local, so the null check and the call see the same
        // value. When no observer is set, the snapshot is dropped.
        BaseUseCase.LiveDataObserver<MessagesUseCase.ResponseValue> observer = useCase.observer;
        if (observer != null) {
            observer.onSuccess(new MessagesUseCase.ResponseValue(messages));
        }
    }

    @Override
    public void onError(Throwable t) {
        Intrinsics.checkNotNullParameter(t, "t");
        // Same single read as in onMessages; with no observer, the error is dropped.
        BaseUseCase.LiveDataObserver<MessagesUseCase.ResponseValue> observer = useCase.observer;
        if (observer != null) {
            observer.onError(t);
        }
    }
}
