package r0.m0.a;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public final class c<T> implements Converter {
  public final Gson a;
  public final TypeAdapter<T> b_3;

  public c(Gson gson, TypeAdapter<T> adapter) {
    this.a = gson;
    this.b_3 = adapter;
  }

  @Override
  public Object convert(Object o) throws IOException {
    ResponseBody value = (ResponseBody) o;
    Gson gson = this.a;
    // The reader is cached on value.g, so a later read reuses it instead of wrapping the source
    // again.
    Reader reader = value.charStream();
    JsonReader jr = gson.newJsonReader(reader);
    try {
      T r = b_3.read(jr);
      // Content left after the value is rejected rather than ignored.
      if (jr.peek() != JsonToken.END_DOCUMENT) {
        throw new JsonIOException("JSON document was not fully consumed.");
      }
      return r;
    } finally {
      // The body is closed whether the read succeeds or throws.
      value.close();
    }
  }
}
