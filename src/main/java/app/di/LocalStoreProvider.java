/*
 * A provider that opens a new notification database over the module's context on each get;
 * DoubleCheck in the component keeps only the first one.
 */
package app.di;

import app.ads.NotificationDatabase;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalStoreProvider implements Provider {
    public final AppModule module;

    public LocalStoreProvider(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        // A null module throws NullPointerException at this field access.
        NotificationDatabase notificationDatabaseProvider = new NotificationDatabase(appModule.context);
        Preconditions.checkNotNull(notificationDatabaseProvider, "Cannot return null from a non-@Nullable @Provides method");
        return notificationDatabaseProvider;
    }
}
