/*
 * Lets a Kotlin function act as an OkHttp interceptor: each call passes the chain to the function
 * and casts whatever it returns to Response.
 */
package app.scraper;

import kotlin.jvm.functions.Function1;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class InterceptorAdapter implements Interceptor {
    public final Function1 handler;

    public InterceptorAdapter(Function1 handler) {
        this.handler = handler;
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        return (Response) this.handler.invoke(chain);
    }
}
