/*
 * Sends the stored body as a text/plain POST to the stored URL each time invoke() runs. It builds
 * a fresh OkHttpClient per call, runs the call through Firebase Performance's execute wrapper so
 * the request is measured, and closes the response without reading it. The result is always an
 * empty string, and an IOException surfaces as UncheckedIOException.
 */
package app.premium;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;
import java.io.UncheckedIOException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.RequestBody;

public final class PostTextRequest extends Lambda<Object> implements Function0<Object> {

    public final String url;
    public final String body;

    @Override
    public final Object invoke() {

        OkHttpClient client = new OkHttpClient();
        OkHttpClient.Builder clientBuilder = client.newBuilder();

        OkHttpClient httpClient = clientBuilder.build();

        Request.Builder request = new Request.Builder();

        request.url(url);
        MediaType mediaType = MediaType.parse("text/plain");

        // MediaType.parse yields null for a malformed type string, so this check stops a null type
        // from reaching RequestBody.create.
        Intrinsics.checkNotNull(mediaType);

        request.method("POST", RequestBody.create(mediaType, body));

        request.addHeader("Content-Type", "text/plain");

        // Executes synchronously, so invoke() blocks its thread until the call finishes. Android
        // forbids this on the main thread.
        try (Response response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request.build()))) {
        } catch (IOException e) {
            // Function0.invoke declares no checked exceptions, so the IOException has to be
            // wrapped to leave this method.
            throw new UncheckedIOException(e);
        }

        return "";

    }

    public PostTextRequest(String url, String body) {
        // The arity passed to Lambda is 0, matching Function0's no-argument invoke().
        super(0);
        this.url = url;
        this.body = body;
    }

}
