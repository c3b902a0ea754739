/*
 * Converter, shared through the singleton a_5, that serializes a message into a byte array sized
 * by the message's c() value. Null input ends in NullPointerException. A nonzero output.I()
 * afterwards ends in IllegalStateException. An IOException is rethrown as a RuntimeException that
 * keeps it as the cause.
 */
package h.i.b.d.d.q;

import h.i.b.a.e;
import h.i.b.d.k.g.a3;
import h.i.b.d.k.g.k6;
import h.i.b.d.k.g.n4;

import java.io.IOException;

public final class p implements e {
    public static final e a_5 = new p();

    public final Object a(Object obj) {
        k6 message = (a3) obj;
        if (message != null) {
            try {
                // keeps the IOException handler below legal
                if (false) {
                    throw (IOException) null;
                }
                byte[] bytes = new byte[message.c()];
                n4 output = n4.c(bytes);
                message.f(output);
                if (output.I() == 0) {
                    return bytes;
                }
                throw new IllegalStateException("Did not write as much data as expected.");
            } catch (IOException exception) {
                String name = message.getClass().getName();
                // The capacity covers the 62 characters of fixed text, the class name and the 10
                // characters of byte array; a 20-character name gives 92.
                StringBuilder stringBuilder = new StringBuilder((name.length() + 62) + "byte array".length());
                stringBuilder.append("Serializing ");
                stringBuilder.append(name);
                stringBuilder.append(" to a ");
                stringBuilder.append("byte array");
                stringBuilder.append(" threw an IOException (should never happen).");
                throw new RuntimeException(stringBuilder.toString(), exception);
            }
        }
        throw null;
    }
}
