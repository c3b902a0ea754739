package app.assessments;

import app.util.ViewUtils;

import android.app.Activity;

import app.cardid.DialogHelper;
import com.google.android.gms.tasks.OnFailureListener;
import com.sellalia.MEApplication;
import com.sellalia.R;

import kotlin.jvm.functions.Function1;

/**
 * Order: logException, internet error alert, then the callback with the exception. With a null activity only
 * the alert is skipped.
 */
public final class ToastFailureHandler implements OnFailureListener {
    public final Activity $activity;
    public final Function1 $callback;

    public ToastFailureHandler(Activity $receiver, Function1 $callback) {
        this.$activity = $receiver;
        this.$callback = $callback;
    }

    @Override
    public final void onFailure(Exception e) {
        ViewUtils.logException(e);
        Activity $receiver = this.$activity;
        if ($receiver != null) {
            DialogHelper.INSTANCE.showTimedNegativeAlert($receiver, MEApplication.getAppContext().getString(R.string.error_internet), 2000L);
        }

        this.$callback.invoke(e);
    }
}
