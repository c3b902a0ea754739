/*
 * Each time it is invoked, returns the ViewModelStore of whatever owner ownerProvider yields, for
 * the view-model lazy in MainPageFragment.
 */
package app.gym.crowd;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 ownerProvider;

    public ViewModelStoreProvider(Function0 function0) {
        super(0);
        this.ownerProvider = function0;
    }

    @Override
    public Object invoke() {
        // The owner is fetched again on every call. The cast fails if it is not a
        // ViewModelStoreOwner; a Fragment is one, so FragmentProvider works here.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.ownerProvider.invoke()).getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "ownerProducer().viewModelStore");
        return viewModelStore;
    }
}
