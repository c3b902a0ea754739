/*
 * Reports a failed task both to logException and to the user, then lets the caller react through a
 * one-argument callback.
 */
package app.assessments;

import app.util.ViewUtils;

import android.app.Activity;

import app.cardid.DialogHelper;
import com.google.android.gms.tasks.OnFailureListener;
import com.sellalia.MEApplication;
import com.sellalia.R;

import kotlin.jvm.functions.Function1;

/**
 * Order on failure: logException, then the internet error alert, then the callback with the same exception.
 */
public final class InternetErrorHandler implements OnFailureListener {
    public final Activity $activity;
    public final Function1 $callback;

    public InternetErrorHandler(Activity $receiver, Function1 $callback) {
        this.$activity = $receiver;
        this.$callback = $callback;
    }

    @Override
    public final void onFailure(Exception exception) {
        ViewUtils.logException(exception);
        Activity $receiver = this.$activity;
        // Only the alert depends on the activity: with null, the exception is still logged and
        // still reaches the callback.
        if ($receiver != null) {
            DialogHelper.INSTANCE.showTimedNegativeAlert($receiver, MEApplication.getAppContext().getString(R.string.error_internet), 2000L);
        }

        // The callback gets the same exception that was logged, and only after the alert call.
        this.$callback.invoke(exception);
    }
}
