/*
 * Turns one value into a g0 body in memory. The adapter writes the value through a UTF-8
 * OutputStreamWriter into an f buffer. The buffered bytes, from buffer.m(), are then wrapped with
 * the JSON content type held in c.
 */
package r0.m0.a;

import h.i.f.j;
import h.i.f.z;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;

import o0.a0;
import o0.g0;

import p0.e;
import p0.f;

import r0.l;

public final class b<T> implements l {
  public static final a0 c = a0.a("application/json; charset=UTF-8");
  public static final Charset d = Charset.forName("UTF-8");

  public final j a;
  public final z<T> b;

  public b(j gson, z<T> adapter) {
    this.a = gson;
    this.b = adapter;
  }

  @Override
  public Object a(Object value) throws IOException {
    f buffer = new f();
    OutputStreamWriter writer = new OutputStreamWriter(new e(buffer), d);
    h.i.f.e0.c jsonWriter = a.d(writer);
    b.b(jsonWriter, (T) value);
    // The writer is closed before buffer.m() is read, so no characters are still pending in the
    // writer chain when the bytes are taken.
    jsonWriter.close();
    return new g0(c, buffer.m());
  }
}
