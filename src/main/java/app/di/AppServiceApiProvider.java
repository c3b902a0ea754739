/*
 * A provider that creates a new API client on each get call; the component wraps it in
 * DoubleCheck, so only the first result is kept.
 */
package app.di;

import com.sellalia.gym_user_ui.AppServiceAPI;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AppServiceApiProvider implements Provider {
    public final AppModule module;

    public AppServiceApiProvider(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        // The module is only checked for null here; throw null raises a NullPointerException.
        if (this.module == null) {
            throw null;
        }
        AppServiceAPI appServiceApiProvider = new AppServiceAPI();
        Preconditions.checkNotNull(appServiceApiProvider, "Cannot return null from a non-@Nullable @Provides method");
        return appServiceApiProvider;
    }
}
