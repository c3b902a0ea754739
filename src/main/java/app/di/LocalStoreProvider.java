package app.di;

import app.ads.NotificationDatabase;
import h.i.c.e.a.c;
import javax.inject.Provider;

/**
 * Hands out a NotificationDatabase.
 */
public final class LocalStoreProvider implements Provider {
    public final AppModule module;

    public LocalStoreProvider(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        AppModule appModule = this.module;
        NotificationDatabase notificationDatabaseProvider = new NotificationDatabase(appModule.context);
        c.G(notificationDatabaseProvider, "Cannot return null from a non-@Nullable @Provides method");
        return notificationDatabaseProvider;
    }
}
