/*
 * Base class for a named provider: it keeps the application context and the name, then creates the
 * inner stub a last, after both final fields are set.
 */
package h.i.b.d.d.q;

import android.content.Context;
import h.i.b.b.l1.b;

public abstract class n {
    public final String b_3;
    public final a c;
    public final Context a;

    public final class a extends q {
        // enclosing provider, read by the binder code in q
        final n outer = n.this;

        public a() {
        }
    }

    public n(Context context, String name) {
        b.l(context);
        this.a = context.getApplicationContext();
        b.g(name);
        this.b_3 = name;
        this.c = new a();
    }
}
