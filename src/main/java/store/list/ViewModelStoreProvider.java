/*
 * Produces a ViewModelStore on demand by calling the wrapped supplier and asking its result for
 * its store. The supplier has to return a ViewModelStoreOwner, or the cast throws
 * ClassCastException.
 */
package store.list;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final /* synthetic */ Function0 provider;

    public ViewModelStoreProvider(final Function0 function0) {
        super(0);
        provider = function0;
    }

    public final ViewModelStore invoke() {
        final ViewModelStoreOwner viewModelStoreOwner = (ViewModelStoreOwner)provider.invoke();
        final ViewModelStore viewModelStore = viewModelStoreOwner.getViewModelStore();
        // Throws NullPointerException if the owner returns a null store.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
