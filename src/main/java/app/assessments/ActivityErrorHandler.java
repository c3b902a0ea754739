package app.assessments;

import android.app.Activity;

import app.cardid.DialogHelper;
import app.util.ViewUtils;
import com.google.android.gms.tasks.OnFailureListener;
import com.sellalia.MEApplication;
import com.sellalia.R;

/**
 * Passes the exception to logException and shows the internet error alert; nothing else is notified.
 */
public final class ActivityErrorHandler implements OnFailureListener {
    public final Activity $activity;

    public ActivityErrorHandler(Activity $receiver) {
        this.$activity = $receiver;
    }

    @Override
    public final void onFailure(Exception exception) {
        ViewUtils.logException(exception);
        Activity $receiver = this.$activity;
        // Without an activity, only logException runs.
        if ($receiver != null) {
            DialogHelper.INSTANCE.showTimedNegativeAlert($receiver, MEApplication.getAppContext().getString(R.string.error_internet), 2000L);
        }

    }
}
