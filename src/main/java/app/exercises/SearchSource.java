/*
 * A search source whose continuation-taking search delivers its outcome through the callback;
 * clear is an ordinary call.
 */
package app.exercises;

import com.sellalia.repositories.fitness.SearchQuery;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SearchSource {
    Object search(SearchQuery query, app.exercises.SearchCallback cb, Continuation<? super Unit> fragment);
    void clear();
}
