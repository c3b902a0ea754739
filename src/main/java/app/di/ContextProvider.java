package app.di;

import android.content.Context;

import h.i.c.e.a.c;
import javax.inject.Provider;

/**
 * Hands out the module's context.
 */
public final class ContextProvider implements Provider {
    public final AppModule module;

    public ContextProvider(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        Context context = module.context;
        c.G(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
