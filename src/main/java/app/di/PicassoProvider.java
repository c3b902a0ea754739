package app.di;

import com.squareup.picasso.Picasso;

import h.i.c.e.a.c;
import javax.inject.Provider;

/**
 * Hands out the module's Picasso.
 */
public final class PicassoProvider implements Provider {
    public final AppModule module;

    public PicassoProvider(AppModule appModule) {
        this.module = appModule;
    }

    @Override
    public Object get() {
        Picasso picasso = this.module.picasso;
        c.G(picasso, "Cannot return null from a non-@Nullable @Provides method");
        return picasso;
    }
}
