package store.list;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the fragment that owns the view model store.
 */
public final class FragmentProvider extends Lambda implements Function0 {
    public final /* synthetic */ Fragment fragment;

    public FragmentProvider(final Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    /**
     * Returns the fragment it was built with. ViewModelStoreProvider casts it to
     * ViewModelStoreOwner.
     */
    public final Fragment invoke() {
        return fragment;
    }
}
