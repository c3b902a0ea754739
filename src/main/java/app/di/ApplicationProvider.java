/*
 * A provider that returns the application held by the module and the same object on every call; a
 * null field throws NullPointerException with the given message.
 */
package app.di;

import android.app.Application;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ApplicationProvider implements Provider {
    public final AppModule module;

    public ApplicationProvider(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        Application applicationProvider = this.module.application;
        Preconditions.checkNotNull(applicationProvider, "Cannot return null from a non-@Nullable @Provides method");
        return applicationProvider;
    }
}
