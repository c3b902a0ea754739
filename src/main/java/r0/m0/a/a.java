/*
 * Factory that builds this package's two converters around the j instance held in a. Each method
 * passes a new h.i.f.d0.a wrapping the requested type to a.b, then gives the returned adapter and
 * a to the converter: b for l<?, j0_2> and c for l<m0_2, ?>.
 */
package r0.m0.a;

import h.i.f.j;
import h.i.f.z;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import o0.j0_2;
import o0.m0_2;

import r0.h0_2;
import r0.l;

public final class a extends l.a {
  public final j a;

  public a(j gson) {
    this.a = gson;
  }

  @Override
  public l<?, j0_2> a(
      Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, h0_2 retrofit) {
    z adapter = a.b(new h.i.f.d0.a<>(type));
    return new b<>(a, adapter);
  }

  @Override
  public l<m0_2, ?> b(
      Type type,
      Annotation[] annotations,
      h0_2 retrofit) {
    z adapter = a.b(new h.i.f.d0.a<>(type));
    return new c<>(a, adapter);
  }
}
