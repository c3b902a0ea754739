/*
 * Reads an m0_2 body back into a value of type T through the adapter b_3. It sets up a character
 * reader, lets the adapter consume one value, requires that nothing follows, and always closes the
 * body afterwards.
 */
package r0.m0.a;

import h.i.f.j;
import h.i.f.p;
import h.i.f.z;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import o0.a0;
import o0.m0_2;

import p0.h_2;

import r0.l;

public final class c<T> implements l {
  public final j a;
  public final z<T> b_3;

  public c(j gson, z<T> adapter) {
    this.a = gson;
    this.b_3 = adapter;
  }

  @Override
  public Object a(Object o) throws IOException {
    m0_2 value = (m0_2) o;
    j gson = this.a;
    Reader reader = value.g;
    // A reader already cached on the body is reused; otherwise one is built over value.g() with
    // the charset named by the content type.
    if (reader == null) {
      h_2 source = value.g();
      a0 contentType = value.f();
      Charset charset = StandardCharsets.UTF_8;
      // The charset falls back to UTF-8 when there is no content type or its c is null. An unknown
      // or illegal name makes Charset.forName throw IllegalArgumentException and also leaves
      // UTF-8.
      if (contentType != null) {
        try {
          if (contentType.c != null) {
            charset = Charset.forName(contentType.c);
          }
        } catch (IllegalArgumentException e) {
          // unsupported charset name: stays UTF-8
        }
      }
      reader = new m0_2.a(source, charset);
      // Storing the reader on value.g lets a later read of the same body reuse it rather than wrap
      // the source a second time.
      value.g = reader;
    }
    h.i.f.e0.a jr = new h.i.f.e0.a(reader);
    jr.h_4 = gson.j;
    try {
      T r = b_3.a(jr);
      // Any token other than END_DOCUMENT left after the adapter's value fails the read with p,
      // even when a value was parsed.
      if (jr.K() != h.i.f.e0.b.END_DOCUMENT) {
        throw new p("JSON document was not fully consumed.");
      }
      return r;
    } finally {
      // The finally block closes the body on success, on an adapter exception and on the
      // trailing-token failure alike.
      value.close();
    }
  }
}
