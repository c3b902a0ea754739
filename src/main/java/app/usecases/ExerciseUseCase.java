/*
 * Syncs one model by document id through ModelSyncSource.sync, a suspending call that is given an
 * ExerciseUseCaseCallback. That callback turns the source's clear signal into an empty
 * ResponseValue on the use case's callback, so success carries no data. execute returns
 * COROUTINE_SUSPENDED when sync suspends and Unit otherwise. cancel clears the source.
 */
package app.usecases;

import app.exercises.ModelSyncSource;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class ExerciseUseCase extends BaseUseCase {

    public final ModelSyncSource dataSource;

    public ExerciseUseCase(ModelSyncSource dataSource) {
        super();
        Intrinsics.checkNotNullParameter(dataSource, "mDataSource");
        this.dataSource = dataSource;
    }
    @Override
    public Object execute(BaseUseCase.RequestValues requestValues, Continuation continuation) {
        final RequestValues request = (RequestValues) requestValues;
        Object syncModels = dataSource.sync(request.documentId, new ExerciseUseCaseCallback(this), continuation);
        return syncModels == CoroutineSingletons.COROUTINE_SUSPENDED ? syncModels : Unit.INSTANCE;
    }

    @Override
    public void cancel() {
        dataSource.clear();
    }

    public static final class RequestValues implements BaseUseCase.RequestValues {
        /**
         * Only null is rejected; the id reaches sync as given.
         */
        public final String documentId;

        public RequestValues(String documentId) {
            Intrinsics.checkNotNullParameter(documentId, "documentId");
            this.documentId = documentId;
        }
    }

    public static final class ResponseValue implements BaseUseCase.ResponseValues {
    }
}
