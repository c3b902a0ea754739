/*
 * Fills the balance and assessment-count lines of SubscriptionsFragment from each subscription
 * model it receives, then hides the loading indicator. A field is shown only when its value
 * differs from the four-letter text "null"; otherwise that line is left untouched. Lines are only
 * ever made visible here, never hidden, so a line shown by an earlier model stays visible. The
 * progress bar is hidden for every emission, including a null model.
 */
package app.subscriptions;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellalia.gym_user_ui.main.activity.MainActivity;
import com.sellalia.repositories.UserSubscriptionsRepository;

import app.ViewIds;
import app.shared.code.helpers.StringHelper;
import app.util.ViewUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SubscriptionModelObserver extends Lambda implements Function1 {

    public final SubscriptionsFragment fragment;

    public SubscriptionModelObserver(SubscriptionsFragment subscriptionsFragment) {
        super(1);
        fragment = subscriptionsFragment;
    }

    @Override
    public Object invoke(Object obj) {
        TextView bundlesDueTextView;

        UserSubscriptionsRepository.SubscriptionModel subscriptionModel = (UserSubscriptionsRepository.SubscriptionModel) obj;

        if (subscriptionModel != null) {
            // The comparison is against the text "null", so a balance reported as that string is
            // treated as missing. Example: a balance of "3" gives "Bundles Due: 3"; a balance of
            // "null" leaves the line as it was.
            boolean hasBalance = !Intrinsics.areEqual(subscriptionModel.getBalance(), "null");

            if (hasBalance) {
                bundlesDueTextView = (TextView) fragment.findCachedViewById(ViewIds.sub_balance_id_tv);
                if (bundlesDueTextView != null) {
                    ViewUtils.show(bundlesDueTextView);
                }
                // The second lookup returns the same view from the fragment's cache rather than
                // searching the hierarchy again.
                bundlesDueTextView = (TextView) fragment.findCachedViewById(ViewIds.sub_balance_id_tv);
                if (bundlesDueTextView != null)
                    bundlesDueTextView.setText(StringHelper.newBuilder("Bundles Due: ").append(subscriptionModel.getBalance()).toString());
            }

            // Same rule as the balance: an assessment count of "2" shows "Assessments Available:
            // 2", while "null" skips the line.
            boolean hasAssessments = !Intrinsics.areEqual(subscriptionModel.getAssessmentCount(), "null");

            if (hasAssessments) {
                bundlesDueTextView = (TextView) fragment.findCachedViewById(ViewIds.assessment_credit_tv);
                if (bundlesDueTextView != null) {
                    ViewUtils.show(bundlesDueTextView);
                }
                bundlesDueTextView = (TextView) fragment.findCachedViewById(ViewIds.assessment_credit_tv);
                if (bundlesDueTextView != null)
                    bundlesDueTextView.setText(StringHelper.newBuilder("Assessments Available: ").append(subscriptionModel.getAssessmentCount()).toString());
            }

            try {
                MainActivity mainActivity = (MainActivity) fragment.requireActivity();
            } catch (Exception e) {
            }
        }

        // This runs outside the null check, so the loading indicator ends on any emission, even
        // when the model is null.
        ProgressBar progressBar = (ProgressBar) fragment.findCachedViewById(ViewIds.frag_subscriptions_pb);

        if (progressBar != null) {
            ViewUtils.hide(progressBar);
        }
        return Unit.INSTANCE;
    }

}
