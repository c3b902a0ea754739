/*
 * Resolves a ViewModelStore on demand: it calls the wrapped provider, casts the result to
 * ViewModelStoreOwner and returns that owner's store.
 */
package app.workout.history;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 provider;

    @Override
    public Object invoke() {
        // The provider is called on each invoke, not at construction, so the store is read only
        // when the lazy view model asks for it; a result that is not a ViewModelStoreOwner throws
        // ClassCastException.
        ViewModelStore store = ((ViewModelStoreOwner) this.provider.invoke())
                .getViewModelStore();
        return store;
    }

    public ViewModelStoreProvider(Function0 provider) {
        super(0);
        this.provider = provider;
    }
}
