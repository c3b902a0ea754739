/*
 * Builds the networking objects used for the gym API. createHttpClient makes an OkHttpClient whose
 * every request passes through a caller-supplied function, and createRetrofit wraps such a client
 * in a Retrofit instance that parses bodies with Gson. The shared Companion instance is the entry
 * point, so a caller builds the client first and then hands it to createRetrofit.
 */
package com.sellalia.gym_user_ui;

import androidx.annotation.Keep;

import app.scraper.InterceptorAdapter;

import com.google.gson.Gson;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.Interceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@Keep
public final class APICommons {
    /**
     * One shared factory instance. The marker argument is never read, so null is passed.
     */
    public static final ApiClientFactory Companion = new ApiClientFactory(null);

    public static final class ApiClientFactory {

        public ApiClientFactory(DefaultConstructorMarker marker) {
        }

        public final OkHttpClient createHttpClient(int timeoutSeconds, Function1<? super Interceptor.Chain, Response> interceptor) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // The int is widened to a long for the builder calls, so a value of 30 gives 30
            // seconds for each timeout.
            long timeout = (long) timeoutSeconds;
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // the same timeout is applied to all three builder timeouts
            builder.connectTimeout(timeout, timeUnit);
            builder.writeTimeout(timeout, timeUnit);
            builder.readTimeout(timeout, timeUnit);
            // The Kotlin function is wrapped in InterceptorAdapter so OkHttp can call it as an
            // Interceptor for every request made through this client.
            InterceptorAdapter interceptorWrapper = new InterceptorAdapter(interceptor);
            builder.addInterceptor(interceptorWrapper);
            OkHttpClient client = builder.build();
            return client;
        }

        public final Retrofit createRetrofit(String url, OkHttpClient okHttpClient) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // Retrofit rejects a base URL that lacks a trailing slash, so "/" is always appended.
            // A base ending in "/api" becomes "/api/", and "OpenGate" then resolves under it. A
            // base that already ends in "/" ends up with two slashes.
            builder.baseUrl(url + "/");
            Gson gson = new Gson();
            GsonConverterFactory converterFactory = GsonConverterFactory.create(gson);
            Objects.requireNonNull(converterFactory, "factory == null");
            builder.addConverterFactory(converterFactory);
            // A null client fails here with a NullPointerException carrying the message "client ==
            // null", before Retrofit is built.
            Objects.requireNonNull(okHttpClient, "client == null");
            okhttp3.Call.Factory callFactory = okHttpClient;
            Objects.requireNonNull(callFactory, "factory == null");
            builder.callFactory(callFactory);
            Retrofit retrofit = builder.build();
            return retrofit;
        }
    }
}
