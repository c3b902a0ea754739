/*
 * Writes the monthly and weekly workout counts for SubscriptionsFragment into two labels from each
 * list it receives. The first list entry feeds the month label and the second feeds the week
 * label, each prefixed with its string resource and a space. A null list is ignored; a list must
 * have at least two entries.
 */
package app.subscriptions;

import android.widget.TextView;

import com.sellalia.R;

import java.util.List;

import app.ViewIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WorkoutStatsObserver extends Lambda implements Function1 {

    public final SubscriptionsFragment fragment;

    public WorkoutStatsObserver(SubscriptionsFragment subscriptionsFragment) {
        super(1);
        fragment = subscriptionsFragment;
    }

    @Override
    public Object invoke(Object obj) {

        // The cast to List and the String casts below assume the view model emits a list of
        // strings.
        List list = (List) obj;

        if (list != null) {

            TextView workoutsMonthTextView = (TextView) fragment.findCachedViewById(ViewIds.workouts_month_tv);

            // This throws if the label is missing, such as when the fragment has no view.
            Intrinsics.checkNotNullExpressionValue(workoutsMonthTextView, "workouts_month_tv");

            workoutsMonthTextView.setText(
                    fragment.getString(R.string.workouts_month) + " " + ((String) list.get(0))
            );

            TextView workoutsWeekTextView = (TextView) fragment.findCachedViewById(ViewIds.workouts_week_tv);

            Intrinsics.checkNotNullExpressionValue(workoutsWeekTextView, "workouts_week_tv");

            workoutsWeekTextView.setText(
                    fragment.getString(R.string.workouts_week) + " " + ((String) list.get(1))
            );

        }

        return Unit.INSTANCE;

    }

}
