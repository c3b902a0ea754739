package app.premium;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import o0.a0;
import o0.c0;
import o0.f0;
import o0.j0_2;

/**
 * Posts body to url as text/plain with a newly built client on each call. The response is
 * discarded and "" is returned.
 */
public final class PostTextRequest extends n0.q.b.h_2<Object> implements n0.q.a.a<Object> {

    public final String url;
    public final String body;

    @Override
    public final Object a() {

        c0 client = new c0();
        c0.b clientBuilder = new c0.b(client);

        c0 httpClient = new c0(clientBuilder);

        f0.a request = new f0.a();

        request.g(url);
        a0 mediaType = a0.b("text/plain");

        n0.q.b.g.c(mediaType);

        request.e("POST", j0_2.c(mediaType, body));

        request.c.a("Content-Type", "text/plain");

        // Executes synchronously, so a() blocks its thread until the call finishes. Android
        // forbids this on the main thread.
        FirebasePerfOkHttpClient.execute(httpClient.b(request.a()));

        return "";

    }

    public PostTextRequest(String url, String body) {
        super(0);
        this.url = url;
        this.body = body;
    }

}
