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
import core.database.ui.BaseFragment;
import h0.a.b.a.a.m;
import n0.q.b.l;

/**
 * Shows the user's subscriptions, card id, name, workout counts and an attendance chart. All data
 * arrives through the view model observers registered in S0.
 */
public final class SubscriptionsFragment extends BaseFragment {

    public final n0.e viewModel;
    public SubscriptionsAdapter adapter;
    public HashMap viewCache;

    @Override
    public void clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void D0() {
        super.D0();
        // Clearing the cache drops views from the old layout, so later lookups search the current
        // root view.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void S0(View view, Bundle savedInstanceState) {

        n0.q.b.g.e(view, "view");

        View findCachedViewById = findCachedViewById(ViewIds.s_app_bar);

        n0.q.b.g.d(findCachedViewById, "s_app_bar");

        Toolbar findViewById = findCachedViewById.findViewById(ViewIds.toolbar);

        n0.q.b.g.d(findViewById, "s_app_bar.toolbar");

        findViewById.setTitle("My Subscriptions");

        // The adapter must exist before the observers below are registered.
        // SubscriptionListObserver throws if it is unset.
        adapter = new SubscriptionsAdapter();

        RecyclerView recyclerView = (RecyclerView) findCachedViewById(ViewIds.subscriptions_rv);

        n0.q.b.g.d(recyclerView, "subscriptions_rv");

        SubscriptionsAdapter subscriptionsAdapter = adapter;

        if (subscriptionsAdapter != null) {

            h.i.c.e.a.c.S(this, recyclerView, subscriptionsAdapter, false, 4);

            String cardId = h.i.c.e.a.c.S0("CARD_ID");

            // valid is only ever set to false. Once an empty CARD_ID is seen, the later check also
            // fails.
            boolean valid = true;

            if (cardId.length() <= 0) {
                valid = false;
            }

            // "-" marks a user without a card
            if (valid && !n0.q.b.g.a(h.i.c.e.a.c.S0("CARD_ID"), "-")) {

                TextView textView = (TextView) findCachedViewById(ViewIds.sub_card_id_tv);

                if (textView != null) {
                    h.i.c.e.a.c.V1(textView);
                }

                TextView textView2 = (TextView) findCachedViewById(ViewIds.sub_card_id_tv);

                if (textView2 != null) {
                    textView2.setText(h.d.c.a.a.v("Card Id: ").append(h.i.c.e.a.c.S0("CARD_ID")).toString());
                }

            }

            TextView textView3 = (TextView) findCachedViewById(ViewIds.full_name_tv);

            if (textView3 != null) {
                textView3.setText(h.i.c.e.a.c.S0("SOCIAL_DISPLAY_NAME"));
            }

            // A third read of CARD_ID decides the progress bar, using the same rule as the card id
            // row.
            String cardIdAgain = h.i.c.e.a.c.S0("CARD_ID");

            if (cardIdAgain.length() <= 0) {
                valid = false;
            }

            if (valid && !n0.q.b.g.a(h.i.c.e.a.c.S0("CARD_ID"), "-")) {

                // V1 is applied to the progress bar only for users with a card.
                // SubscriptionModelObserver later applies W0 to it for everyone.
                ProgressBar progressBar = (ProgressBar) findCachedViewById(ViewIds.frag_subscriptions_pb);

                if (progressBar != null) {
                    h.i.c.e.a.c.V1(progressBar);
                }

            }

            BarChart barChart = (BarChart) findCachedViewById(ViewIds.fs_lc);

            // This text is shown by the chart while it has no entries.
            barChart.setNoDataText("Attend the gym first to view stats");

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
            n0.q.b.g.m("mSubscriptionsAdapter");
            throw null;
        }

    }

    public final SubscriptionsViewModel getViewModel() {
        return (SubscriptionsViewModel) viewModel.getValue();
    }

    /**
     * Finds a view under the root view M once and caches it by id. Returns null while M is null. A
     * null lookup result is searched again on the next call.
     */
    public View findCachedViewById(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View newView = (View) viewCache.get(resId);
        if (newView == null) {
            View view = M;
            if (view == null) {
                return null;
            }
            newView = view.findViewById(resId);
            viewCache.put(resId, newView);
        }
        return newView;
    }

    public SubscriptionsFragment() {
        super(R.layout.fragment_subscriptions);

        HostFragmentProvider hostFragmentProvider = new HostFragmentProvider(this);

        Class<SubscriptionsViewModel> type = SubscriptionsViewModel.class;

        // The view model store comes from this fragment itself, because HostFragmentProvider
        // returns this.
        viewModel = m.B(
                this,
                l.a(type),
                new ViewModelStoreProvider(hostFragmentProvider),
                null
        );

    }

}
