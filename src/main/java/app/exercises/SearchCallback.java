/*
 * Receives either a search result or an error from a search.
 */
package app.exercises;

import com.sellalia.repositories.fitness.SearchResult;

public interface SearchCallback {
    void onResult(SearchResult searchResult);
    void onError(Throwable err);
}
