/*
 * Reacts to each new subscription-item list for SubscriptionsFragment by toggling between the list
 * and its empty-list message, then giving the list to the fragment's adapter. A null emission is
 * ignored entirely, leaving the views and adapter as they were. Views are fetched through the
 * fragment's cached lookup and skipped when absent, which happens when the fragment has no view.
 * The adapter must already exist; otherwise it throws the uninitialized-property exception.
 */
package app.subscriptions;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.ViewIds;
import app.util.ViewUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SubscriptionListObserver extends Lambda implements Function1 {

    /**
     * The fragment whose cached views and adapter every invocation updates.
     */
    public final SubscriptionsFragment fragment;

    public SubscriptionListObserver(SubscriptionsFragment subscriptionsFragment) {

        super(1);

        fragment = subscriptionsFragment;

    }

    @Override
    public Object invoke(Object obj) {

        ArrayList subscriptionItems = (ArrayList) obj;

        if (subscriptionItems != null) {

            // Example: an empty list hides the RecyclerView and shows the empty message; one or
            // more items do the reverse.
            if (subscriptionItems.size() > 0) {

                // findCachedViewById returns null when the fragment has no view, so each view is
                // null-checked before showing or hiding.
                RecyclerView recyclerView = (RecyclerView) fragment.findCachedViewById(ViewIds.subscriptions_rv);

                if (recyclerView != null) {
                    ViewUtils.show(recyclerView);
                }

                TextView textView2 = (TextView) fragment.findCachedViewById(ViewIds.empty_sub_list_msg_tv);

                if (textView2 != null) {
                    ViewUtils.hide(textView2);
                }

            } else {

                RecyclerView recyclerView2 = (RecyclerView) fragment.findCachedViewById(ViewIds.subscriptions_rv);

                if (recyclerView2 != null) {
                    ViewUtils.hide(recyclerView2);
                }

                TextView textView22 = (TextView) fragment.findCachedViewById(ViewIds.empty_sub_list_msg_tv);

                if (textView22 != null) {
                    ViewUtils.show(textView22);
                }

            }

            // The adapter is created in onViewCreated before this observer is registered, so it is
            // normally set by the time a list arrives.
            SubscriptionsAdapter adapter = fragment.adapter;

            if (adapter != null) {

                Intrinsics.checkNotNullParameter(subscriptionItems, "subscriptionItems");

                // The adapter keeps this exact list object. notifyDataSetChanged() follows so the rows are
                // rebound from it.
                adapter.subscriptions = subscriptionItems;

                adapter.notifyDataSetChanged();

            } else {
                // This call throws; the throw null that follows only lets the compiler see that
                // the branch ends here.
                Intrinsics.throwUninitializedPropertyAccessException("mSubscriptionsAdapter");
                throw null;
            }

        }

        // Unit is the required result for a Function1 used as an observer callback.
        return Unit.INSTANCE;

    }

}
