/*
 * A provider that returns the module's context unchanged, failing with a NullPointerException that
 * carries the given message if the field is null.
 */
package app.di;

import android.content.Context;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ContextProvider implements Provider {
    public final AppModule module;

    public ContextProvider(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        Context context = module.context;
        Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method");
        return context;
    }
}
