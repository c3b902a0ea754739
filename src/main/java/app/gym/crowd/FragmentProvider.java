/*
 * No-argument function that returns the fragment it was built with; MainPageFragment passes it as
 * the owner producer, so its view model is kept in that fragment's own store.
 */
package app.gym.crowd;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        return this.fragment;
    }
}
