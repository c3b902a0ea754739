/*
 * Loads a document model by id through ModelRepository.loadModel, a suspending call that is given
 * a DocumentUseCaseCallback. Completion carries no data: that callback's reset sends an empty
 * ResponseValue to the use case's callback. execute passes COROUTINE_SUSPENDED through when
 * loadModel suspends and otherwise returns Unit. cancel clears the repository.
 */
package app.usecases;

import app.exercises.ModelRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

public final class DocumentUseCase extends BaseUseCase {

    public final ModelRepository dataSource;

    public DocumentUseCase(ModelRepository dataSource) {
        super();
        Intrinsics.checkNotNullParameter(dataSource, "mDataSource");
        this.dataSource = dataSource;
    }
    @Override
    public Object execute(BaseUseCase.RequestValues requestValues, Continuation continuation) {
        final RequestValues request = (RequestValues) requestValues;
        Object loadModel = dataSource.loadModel(request.documentId, new DocumentUseCaseCallback(this), continuation);
        return loadModel == CoroutineSingletons.COROUTINE_SUSPENDED ? loadModel : Unit.INSTANCE;
    }

    @Override
    public void cancel() {
        dataSource.clear();
    }

    public static final class RequestValues implements BaseUseCase.RequestValues {
        /**
         * Only null is rejected; any string, including an empty one, reaches loadModel unchanged.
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
