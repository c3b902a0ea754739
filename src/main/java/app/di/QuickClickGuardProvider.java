/*
 * A provider that returns the module's click guard as it is; since the module owns it, every
 * component getter sees that one guard, and a null field fails with the given message.
 */
package app.di;

import app.core.ClickGuard;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class QuickClickGuardProvider implements Provider {
    public final AppModule module;

    public QuickClickGuardProvider(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        ClickGuard clickGuard = this.module.quickClickGuard;
        Preconditions.checkNotNull(clickGuard, "Cannot return null from a non-@Nullable @Provides method");
        return clickGuard;
    }
}
