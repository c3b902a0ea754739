/*
 * Request interceptor whose behaviour is picked by $id. Id 0 sets and then appends Accept and
 * Authorization headers, id 1 appends an Authorization header, and id 2 forwards an unchanged
 * rebuilt copy. Each branch sends its request through proceed and returns the downstream response,
 * and any other id throws NullPointerException.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor extends Lambda<Response> implements Function1<Interceptor.Chain, Response> {
    public final int $id;
    /**
     * The three shared instances fix the id: NO_AUTH uses 1, PASSTHROUGH uses 2 and
     * ACCEPT_JSON_NO_AUTH uses 0.
     */
    public static final AuthInterceptor NO_AUTH = new AuthInterceptor(1);
    public static final AuthInterceptor PASSTHROUGH = new AuthInterceptor(2);
    public static final AuthInterceptor ACCEPT_JSON_NO_AUTH = new AuthInterceptor(0);

    public AuthInterceptor(int i) {
        super(1);
        this.$id = i;
    }

    @Override
    public final Response invoke(Interceptor.Chain obj) {
        int i = this.$id;
        if (i == 0) {
            Interceptor.Chain chain = obj;
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            // In OkHttp, header replaces earlier values of a name, while addHeader below appends
            // without removing any.
            builder.header("Accept", "application/json");
            builder.header("Authorization", "");
            builder.addHeader("Accept", "application/json");
            builder.addHeader("Authorization", "");
            Response response = proceed(chain, builder.build());
            return response;
        } else if (i == 1) {
            Interceptor.Chain chain = obj;
            Request request = chain.request();
            Request.Builder builder = request.newBuilder();
            builder.addHeader("Authorization", "");
            Response response = proceed(chain, builder.build());
            return response;
        } else if (i == 2) {
            Interceptor.Chain chain = obj;
            Request request = chain.request();
            // newBuilder().build() produces a request with the same URL, method, headers and body
            // as the incoming one.
            Response response = proceed(chain, request.newBuilder().build());
            return response;
        } else {
            throw null;
        }
    }

    /** chain.proceed: its IOException reaches OkHttp as it is, though invoke declares none. */
    private static Response proceed(Interceptor.Chain chain, Request request) {
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            // rethrow never returns, and this throw only tells the compiler that the path ends
            // here.
            throw AuthInterceptor.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> E rethrow(Throwable e) throws E {
        throw (E) e;
    }
}
