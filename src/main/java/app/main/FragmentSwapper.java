package app.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sellalia.fitness.activity.FitnessActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Hides one fragment and shows another in a single transaction on the activity's support
 * FragmentManager.
 */
public final class FragmentSwapper extends Lambda<Unit> implements Function2<Fragment, Fragment, Unit> {
    public final FitnessActivity this$0;

    public FragmentSwapper(FitnessActivity fitnessActivity) {
        super(2);
        this.this$0 = fitnessActivity;
    }

    @Override
    public Unit invoke(Fragment obj, Fragment obj2) {
        Fragment fragmentToHide = (Fragment) obj;
        Fragment fragmentToShow = (Fragment) obj2;
        Intrinsics.checkNotNullParameter(fragmentToHide, "fragmentToHide");
        Intrinsics.checkNotNullParameter(fragmentToShow, "fragmentToShow");
        FragmentManager manager = this.this$0.getSupportFragmentManager();
        // throw null raises a NullPointerException.
        if (manager == null) {
            throw null;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(fragmentToHide);
        // a fragment can only be shown by the FragmentManager it is attached to
        // A fragment not attached to any manager passes this check. Only a fragment owned by a
        // different manager is rejected, with IllegalStateException.
        transaction.show(fragmentToShow);
        transaction.commit();
        return Unit.INSTANCE;
    }
}
