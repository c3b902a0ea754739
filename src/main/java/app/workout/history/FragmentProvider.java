package app.workout.history;

import i0.m.d.Fragment;

import n0.q.a.Function0;
import n0.q.b.Lambda;

/**
 * Returns the same fragment each time, so the store lookup always targets that fragment.
 */
public final class FragmentProvider extends Lambda implements Function0 {
    public final Fragment fragment;

    @Override
    public Object invoke() {
        return this.fragment;
    }

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
