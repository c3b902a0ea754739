package com.sellalia.gym_user_ui;

import androidx.annotation.Keep;

import app.gym.userui.InterceptorWrapper;

import h.i.f.j;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import n0.q.a.l;
import n0.q.b.e;

import o0.c0;
import o0.k0_2;
import o0.z;

import r0.h0_2;

@Keep
public final class APICommons {
    /**
     * Single shared factory instance; the constructor argument is not used, so null is passed.
     */
    public static final ApiClientFactory Companion = new ApiClientFactory(null);

    public static final class ApiClientFactory {

        public ApiClientFactory(e marker) {
        }

        /**
         * timeoutSeconds is read as seconds and becomes all three client timeouts, e.g. 30 gives
         * 30 s each; the interceptor is wrapped and appended to the builder's list.
         */
        public final c0 createHttpClient(int timeoutSeconds, l<? super z.a, k0_2> interceptor) {
            c0.b builder = new c0.b();
            long timeout = (long) timeoutSeconds;
            TimeUnit timeUnit = TimeUnit.SECONDS;
            // the same timeout is applied to all three builder timeouts
            builder.y = o0.p0.e.c("timeout", timeout, timeUnit);
            builder.A = o0.p0.e.c("timeout", timeout, timeUnit);
            builder.z = o0.p0.e.c("timeout", timeout, timeUnit);
            InterceptorWrapper interceptorWrapper = new InterceptorWrapper(interceptor);
            builder.e.add(interceptorWrapper);
            c0 client = new c0(builder);
            return client;
        }

        public final h0_2 createRetrofit(String url, c0 okHttpClient) {
            h0_2.b builder = new h0_2.b();
            // A slash is always appended, so pass the base without a trailing one.
            builder.a(url + "/");
            j gson = new j();
            r0.m0.a.a converterFactory = new r0.m0.a.a(gson);
            Objects.requireNonNull(converterFactory, "factory == null");
            builder.d.add(converterFactory);
            Objects.requireNonNull(okHttpClient, "client == null");
            // The given client becomes the call factory for every request.
            o0.j.a callFactory = okHttpClient;
            Objects.requireNonNull(callFactory, "factory == null");
            builder.b = callFactory;
            h0_2 retrofit = builder.b();
            return retrofit;
        }
    }
}
