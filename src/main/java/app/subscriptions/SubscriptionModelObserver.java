package app.subscriptions;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellalia.gym_user_ui.main.activity.MainActivity;
import com.sellalia.repositories.UserSubscriptionsRepository;

import app.ViewIds;
import n0.m;
import n0.q.a.l;

/**
 * Fills the balance and assessment lines from a subscription model, then applies W0 to the
 * progress bar.
 */
public final class SubscriptionModelObserver extends n0.q.b.h_2 implements l {

    public final SubscriptionsFragment fragment;

    public SubscriptionModelObserver(SubscriptionsFragment subscriptionsFragment) {
        super(1);
        fragment = subscriptionsFragment;
    }

    @Override
    public Object k(Object obj) {
        TextView bundlesDueTextView;

        UserSubscriptionsRepository.SubscriptionModel subscriptionModel = (UserSubscriptionsRepository.SubscriptionModel) obj;

        if (subscriptionModel != null) {
            // A missing value arrives as the text "null". Only other values make the row change,
            // and a "null" leaves it as it was.
            boolean hasBalance = !n0.q.b.g.a(subscriptionModel.getBalance(), "null");

            if (hasBalance) {
                bundlesDueTextView = (TextView) fragment.findCachedViewById(ViewIds.sub_balance_id_tv);
                if (bundlesDueTextView != null) {
                    h.i.c.e.a.c.V1(bundlesDueTextView);
                }
                // The second lookup returns the cached view, so V1 and setText act on the same
                // view.
                bundlesDueTextView = (TextView) fragment.findCachedViewById(ViewIds.sub_balance_id_tv);
                if (bundlesDueTextView != null)
                    bundlesDueTextView.setText(h.d.c.a.a.v("Bundles Due: ").append(subscriptionModel.getBalance()).toString());
            }

            boolean hasAssessments = !n0.q.b.g.a(subscriptionModel.getAssessmentCount(), "null");

            if (hasAssessments) {
                bundlesDueTextView = (TextView) fragment.findCachedViewById(ViewIds.assessment_credit_tv);
                if (bundlesDueTextView != null) {
                    h.i.c.e.a.c.V1(bundlesDueTextView);
                }
                bundlesDueTextView = (TextView) fragment.findCachedViewById(ViewIds.assessment_credit_tv);
                if (bundlesDueTextView != null)
                    bundlesDueTextView.setText(h.d.c.a.a.v("Assessments Available: ").append(subscriptionModel.getAssessmentCount()).toString());
            }

            try {
                MainActivity mainActivity = (MainActivity) fragment.a1();
            } catch (Exception e) {
            }
        }

        // This runs even for a null model, so every emission ends with W0 on the progress bar.
        ProgressBar progressBar = (ProgressBar) fragment.findCachedViewById(ViewIds.frag_subscriptions_pb);

        if (progressBar != null) {
            h.i.c.e.a.c.W0(progressBar);
        }
        return m.a;
    }

}
