/*
 * Defines the dependency graph: it exposes the shared API client, image loader, click guard,
 * notification store and context, and performs injection into the application object.
 */
package app.di;

import android.content.Context;

import com.sellalia.MEApplication;
import com.sellalia.gym_user_ui.AppServiceAPI;
import com.squareup.picasso.Picasso;

import app.ads.NotificationDatabase;
import app.core.ClickGuard;

public interface AppComponent {
    AppServiceAPI getAppServiceApi();
    Picasso getPicasso();
    ClickGuard getQuickClickGuard();
    NotificationDatabase getLocalStore();
    Context getContext();
    void inject(MEApplication app);
}
