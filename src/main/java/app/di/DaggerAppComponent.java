/*
 * Implements the dependency graph by building one provider per dependency from a single module and
 * wrapping each in DoubleCheck, so every getter returns the same instance for the life of the
 * component. Construction goes only through the builder, which requires the module to be set
 * before build. The API client and notification store are created lazily on first request; the
 * other values come straight from the module.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import com.sellalia.MEApplication;
import com.sellalia.gym_user_ui.AppServiceAPI;
import com.squareup.picasso.Picasso;

import app.ads.NotificationDatabase;
import app.core.ClickGuard;
import app.core.PrefsReader;
import app.core.QuickApp;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
    public Provider<Context> contextProvider;
    public Provider<ClickGuard> quickClickGuardProvider;
    public Provider<Application> applicationProvider;
    public Provider<AppServiceAPI> appServiceApiProvider;
    public Provider<NotificationDatabase> localStoreProvider;
    public Provider<Picasso> picassoProvider;

    @Override
    public AppServiceAPI getAppServiceApi() {
        return appServiceApiProvider.get();
    }

    @Override
    public Picasso getPicasso() {
        return picassoProvider.get();
    }

    @Override
    public ClickGuard getQuickClickGuard() {
        return quickClickGuardProvider.get();
    }

    @Override
    public NotificationDatabase getLocalStore() {
        return localStoreProvider.get();
    }

    @Override
    public Context getContext() {
        return contextProvider.get();
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public AppModule module;

        public AppComponent build() {
            // build throws IllegalStateException if setModule was never called or was given null.
            Preconditions.checkBuilderRequirement(module, AppModule.class);
            return new DaggerAppComponent(module);
        }

        public Builder setModule(AppModule module) {
            this.module = module;
            return this;
        }
    }

    private DaggerAppComponent(AppModule appModule) {
        // The order of these assignments does not matter, since no provider reads another; each
        // wrapper defers creation until its first get.
        contextProvider = DoubleCheck.provider(new ContextProvider(appModule));
        quickClickGuardProvider = DoubleCheck.provider(new QuickClickGuardProvider(appModule));
        applicationProvider = DoubleCheck.provider(new ApplicationProvider(appModule));
        appServiceApiProvider = DoubleCheck.provider(new AppServiceApiProvider(appModule));
        localStoreProvider = DoubleCheck.provider(new LocalStoreProvider(appModule));
        picassoProvider = DoubleCheck.provider(new PicassoProvider(appModule));
    }

    @Override
    public void inject(MEApplication mEApplication) {
        // Builds a QuickApp from a PrefsReader over the cached context, together with the cached
        // click guard and application.
        new QuickApp(new PrefsReader(contextProvider.get()), quickClickGuardProvider.get(), applicationProvider.get());
    }
}
