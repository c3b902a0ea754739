/*
 * Runs a video search through SearchSource as a suspending use case. execute casts the request and
 * passes its query to search, together with a SearchCallback and the caller's continuation.
 * Results become ResponseValue and errors go unchanged to the use case callback. The method
 * follows the Kotlin suspend-function convention: it returns either the suspension marker or Unit.
 */
package app.usecases;

import app.exercises.SearchCallback;
import app.exercises.SearchSource;
import com.sellalia.repositories.fitness.SearchQuery;
import com.sellalia.repositories.fitness.SearchResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import usecase.handler.BaseUseCase;

/**
 * Searches videos for a query. The response carries the search result, or the error reaches the
 * callback.
 */
public final class YoutubeSearchUseCase extends BaseUseCase {

    public final SearchSource dataSource;

    public YoutubeSearchUseCase(SearchSource dataSource) {
        super();
        Intrinsics.checkNotNullParameter(dataSource, "mDataSource");
        this.dataSource = dataSource;
    }

    @Override
    public Object execute(BaseUseCase.RequestValues requestValues, Continuation continuation) {
        // The request must be this class's RequestValues; any other type throws
        // ClassCastException.
        final RequestValues request = (RequestValues) requestValues;
        Object search = dataSource.search(request.query, new SearchCallback() {
            @Override
            public void onResult(SearchResult searchResult) {
                // callback is read when the result arrives, not when execute starts, so a callback
                // set or cleared in between is the one used.
                BaseUseCase.UseCaseCallback<ResponseValue> callback = YoutubeSearchUseCase.this.callback;
                if (callback != null) {
                    callback.onSuccess(new ResponseValue(searchResult));
                }
            }

            @Override
            public void onError(Throwable err) {
                BaseUseCase.UseCaseCallback<ResponseValue> callback = YoutubeSearchUseCase.this.callback;
                if (callback != null) {
                    callback.onError(err);
                }
            }
        }, continuation);
        // If search suspended, its marker is returned so the caller suspends too. Any other return
        // means the search finished, and Unit is the result.
        return search == CoroutineSingletons.COROUTINE_SUSPENDED ? search : Unit.INSTANCE;
    }

    @Override
    public void cancel() {
        // Stops the search source through its clear method.
        dataSource.clear();
    }

    public static final class RequestValues implements BaseUseCase.RequestValues {
        public final SearchQuery query;

        public RequestValues(SearchQuery query) {
            Intrinsics.checkNotNullParameter(query, "query");
            this.query = query;
        }
    }

    public static final class ResponseValue implements BaseUseCase.ResponseValues {
        public final SearchResult searchResult;

        public ResponseValue(SearchResult searchResult) {
            this.searchResult = searchResult;
        }
    }
}
