package app.subscriptions;

import android.widget.TextView;

import com.sellalia.R;

import java.util.List;

import app.ViewIds;
import n0.m;
import n0.q.a.l;

public final class WorkoutStatsObserver extends n0.q.b.h_2 implements l {

    public final SubscriptionsFragment fragment;

    public WorkoutStatsObserver(SubscriptionsFragment subscriptionsFragment) {
        super(1);
        fragment = subscriptionsFragment;
    }

    @Override
    public Object k(Object obj) {

        List list = (List) obj;

        // The list must hold at least two strings: index 0 for the month and index 1 for the week.
        // A shorter list throws IndexOutOfBoundsException.
        if (list != null) {

            // Unlike the other observers, this one uses these views without a null check.
            TextView workoutsMonthTextView = (TextView) fragment.findCachedViewById(ViewIds.workouts_month_tv);

            n0.q.b.g.d(workoutsMonthTextView, "workouts_month_tv");

            workoutsMonthTextView.setText(
                    fragment.l0(R.string.workouts_month) + " " + ((String) list.get(0))
            );

            TextView workoutsWeekTextView = (TextView) fragment.findCachedViewById(ViewIds.workouts_week_tv);

            n0.q.b.g.d(workoutsWeekTextView, "workouts_week_tv");

            workoutsWeekTextView.setText(
                    fragment.l0(R.string.workouts_week) + " " + ((String) list.get(1))
            );

        }

        return m.a;

    }

}
