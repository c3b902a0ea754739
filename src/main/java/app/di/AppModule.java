/*
 * Holds the externally created context, click guard, application and Picasso instance that the
 * providers hand out. The constructor throws on any null argument, and the checks run before any
 * field is set, so every field is non-null once construction succeeds.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import com.squareup.picasso.Picasso;

import app.core.ClickGuard;
import kotlin.jvm.internal.Intrinsics;

public final class AppModule {
    public final Context context;
    public final ClickGuard quickClickGuard;
    public final Application application;
    public final Picasso picasso;

    public AppModule(Context context, ClickGuard clickGuard, Application application, Picasso picasso) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(clickGuard, "quickClickGuard");
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(picasso, "picasso");
        this.context = context;
        this.quickClickGuard = clickGuard;
        this.application = application;
        this.picasso = picasso;
    }
}
