/*
 * Overrides b so that, after passing context, glide and registry with their names to n0.q.b.g.e,
 * it calls registry.c with k.class, InputStream.class and a new a_2.
 */
package com.sellalia.fitness.exercises;

import android.content.Context;

import h.e.a.b;
import h.e.a.g;
import h.e.a.o.a;
import h.i.d.k0.k;

import java.io.InputStream;

public final class MyAppGlideModule extends a {
    @Override
    public void b(Context context, b glide, g registry) {
        n0.q.b.g.e(context, "context");
        n0.q.b.g.e(glide, "glide");
        n0.q.b.g.e(registry, "registry");
        registry.c(k.class, InputStream.class, new h.g.a.a.a.a.a_2());
    }
}
