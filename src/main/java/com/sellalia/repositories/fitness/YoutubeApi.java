/*
 * Retrofit endpoint issuing a GET to the relative path "search", with each argument sent as the
 * named query parameter. The trailing Continuation makes it a suspend-style call whose Response of
 * SearchResult arrives through the coroutine.
 */
package com.sellalia.repositories.fitness;

import androidx.annotation.Keep;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Keeps the interface from being removed or renamed by code shrinking, since Retrofit reads it
 * reflectively.
 */
@Keep
public interface YoutubeApi {

    @GET("search")
    Object searchVideo(
            @Query("key") String key,
            @Query("part") String part,
            @Query("q") String query,
            @Query("order") String videoOrder,
            @Query("maxResults") int maxResults,
            @Query("type") String type,
            @Query("videoSyndicated") String videoSyndicated,
            @Query("safeSearch") String safeSearch,
            Continuation<? super Response<SearchResult>> continuation
    );
}
