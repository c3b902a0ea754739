package r0.m0.a;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Supplies the JSON converters. Both directions get their adapter from gson for the requested
 * type.
 */
public final class a extends Converter.Factory {
  public final Gson a;

  public a(Gson gson) {
    this.a = gson;
  }

  @Override
  public Converter<?, RequestBody> requestBodyConverter(
      Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
    // Request bodies are written by b with this adapter.
    TypeAdapter adapter = a.getAdapter(TypeToken.get(type));
    return new b<>(a, adapter);
  }

  @Override
  public Converter<ResponseBody, ?> responseBodyConverter(
      Type type,
      Annotation[] annotations,
      Retrofit retrofit) {
    // Response bodies are read by c with this adapter.
    TypeAdapter adapter = a.getAdapter(TypeToken.get(type));
    return new c<>(a, adapter);
  }
}
