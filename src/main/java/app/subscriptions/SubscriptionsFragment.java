/*
 * The screen listing the signed-in user's subscriptions and workout stats. onViewCreated sets the
 * toolbar title, creates the adapter and wires it to the RecyclerView, then shows the card id,
 * display name and a progress bar from stored preferences. Only after that does it register one
 * observer for each of four view-model streams; the list observer writes into the adapter, so the
 * adapter has to exist first. Every view lookup goes through findCachedViewById, whose id-to-view
 * map is cleared when the view is destroyed. The view model is obtained lazily through a store
 * supplier built around this fragment.
 */
package app.subscriptions;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.BarChart;
import com.sellalia.R;
import com.sellalia.gym_user_ui.subscriptions.SubscriptionsViewModel;

import java.util.HashMap;

import app.ViewIds;
import app.gym.crowd.FragmentProvider;
import app.gym.crowd.ViewModelStoreProvider;
import app.shared.code.helpers.StringHelper;
import app.util.ViewUtils;
import base.database.fragment.BaseFragment;
import androidx.fragment.app.FragmentViewModelLazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class SubscriptionsFragment extends BaseFragment {

    /**
     * Lazy holder resolved on the first getViewModel() call, which happens while the observers are
     * registered.
     */
    public final kotlin.Lazy viewModel;
    /**
     * Null until onViewCreated assigns it; SubscriptionListObserver reads it on every list
     * emission.
     */
    public SubscriptionsAdapter adapter;
    /**
     * Maps view ids to found views; created on first lookup and cleared along with the view.
     */
    public HashMap viewCache;

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops views from the destroyed hierarchy, so a recreated view is looked up
        // again instead of reusing stale objects.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        Intrinsics.checkNotNullParameter(view, "view");

        View findCachedViewById = findCachedViewById(ViewIds.s_app_bar);

        // This check throws if the app bar is missing, because the toolbar is looked up inside it.
        Intrinsics.checkNotNullExpressionValue(findCachedViewById, "s_app_bar");

        Toolbar findViewById = findCachedViewById.findViewById(ViewIds.toolbar);

        Intrinsics.checkNotNullExpressionValue(findViewById, "s_app_bar.toolbar");

        findViewById.setTitle("My Subscriptions");

        // A new adapter is created each time the view is created, so a recreated view never reuses
        // the old list.
        adapter = new SubscriptionsAdapter();

        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.subscriptions_rv);

        Intrinsics.checkNotNullExpressionValue(recyclerView, "subscriptions_rv");

        SubscriptionsAdapter subscriptionsAdapter = adapter;

        // The adapter was assigned just above, so this branch is always taken.
        if (subscriptionsAdapter != null) {

            ViewUtils.setupRecyclerView(this, recyclerView, subscriptionsAdapter);

            String cardId = ViewUtils.getPreference("CARD_ID");

            boolean valid = true;

            // An empty CARD_ID clears valid. Example: "" or "-" leave the card line hidden, while
            // "A12" shows "Card Id: A12".
            if (cardId.length() <= 0) {
                valid = false;
            }

            // "-" marks a user without a card
            if (valid && !Intrinsics.areEqual(ViewUtils.getPreference("CARD_ID"), "-")) {

                TextView textView = (TextView) findCachedViewById(ViewIds.sub_card_id_tv);

                if (textView != null) {
                    ViewUtils.show(textView);
                }

                TextView textView2 = (TextView) findCachedViewById(ViewIds.sub_card_id_tv);

                if (textView2 != null) {
                    textView2.setText(StringHelper.newBuilder("Card Id: ").append(ViewUtils.getPreference("CARD_ID")).toString());
                }

            }

            TextView textView3 = (TextView) findCachedViewById(ViewIds.full_name_tv);

            if (textView3 != null) {
                textView3.setText(ViewUtils.getPreference("SOCIAL_DISPLAY_NAME"));
            }

            String cardIdAgain = ViewUtils.getPreference("CARD_ID");

            // valid carries over from the first check, so the second test repeats the same
            // empty-or-"-" rule.
            if (cardIdAgain.length() <= 0) {
                valid = false;
            }

            if (valid && !Intrinsics.areEqual(ViewUtils.getPreference("CARD_ID"), "-")) {

                // The progress bar is shown only for users with a card; SubscriptionModelObserver
                // hides it when a model arrives.
                ProgressBar progressBar = (ProgressBar) findCachedViewById(ViewIds.frag_subscriptions_pb);

                if (progressBar != null) {
                    ViewUtils.show(progressBar);
                }

            }

            BarChart barChart = (BarChart) findCachedViewById(ViewIds.fs_lc);

            // This text is what the chart displays while it has no data.
            barChart.setNoDataText("Attend the gym first to view stats");

            // Each stream gets its own observer object, built around this fragment so it can reach
            // the cached views and the adapter.
            observe(
                    getViewModel().subscription,
                    new SubscriptionModelObserver(this)
            );

            observe(
                    getViewModel().subscriptionItems,
                    new SubscriptionListObserver(this)
            );

            observe(
                    getViewModel().stringList,
                    new WorkoutStatsObserver(this)
            );

            observe(
                    getViewModel().chartData,
                    new ChartUpdateLambda(this)
            );

        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mSubscriptionsAdapter");
            throw null;
        }

    }

    public final SubscriptionsViewModel getViewModel() {
        return (SubscriptionsViewModel) viewModel.getValue();
    }

    /**
     * Lookups go to the cache first. Without a view the method returns null and stores nothing,
     * and an id not found in the layout is stored as null, so it is searched for again on the next
     * call.
     */
    public View findCachedViewById(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View newView = (View) viewCache.get(resId);
        if (newView == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            newView = view.findViewById(resId);
            viewCache.put(resId, newView);
        }
        return newView;
    }

    public SubscriptionsFragment() {
        // The layout id is passed to BaseFragment, and the view model is set up lazily here but
        // not created until it is first read.
        super(R.layout.fragment_subscriptions);

        FragmentProvider hostFragmentProvider = new FragmentProvider(this);

        Class<SubscriptionsViewModel> type = SubscriptionsViewModel.class;

        // The store comes from a ViewModelStoreProvider wrapping a FragmentProvider of this
        // fragment, and null is passed for the factory argument.
        viewModel = FragmentViewModelLazyKt.createViewModelLazy(
                this,
                Reflection.getOrCreateKotlinClass(type),
                new ViewModelStoreProvider(hostFragmentProvider),
                null
        );

    }

}
