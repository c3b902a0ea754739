/*
 * A provider that hands out the Picasso instance stored in the module, so image loading shares
 * that one loader; a null field throws with the given message.
 */
package app.di;

import com.squareup.picasso.Picasso;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PicassoProvider implements Provider {
    public final AppModule module;

    public PicassoProvider(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        Picasso picasso = this.module.picasso;
        Preconditions.checkNotNull(picasso, "Cannot return null from a non-@Nullable @Provides method");
        return picasso;
    }
}
