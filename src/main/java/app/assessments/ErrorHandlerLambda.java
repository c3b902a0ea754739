/*
 * A one-argument Kotlin function for failure paths. It takes the exception as a plain Object, runs
 * the no-argument callback, logs the exception, may show the internet error alert, and then
 * returns Unit.
 */
package app.assessments;

import android.app.Activity;

import app.cardid.DialogHelper;
import app.util.ViewUtils;
import com.sellalia.MEApplication;
import com.sellalia.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ErrorHandlerLambda extends Lambda implements Function1 {
    public final Function0 $callback;
    public final Activity $activity;

    @Override
    public Object invoke(Object o) {
        // The cast expects an Exception; an argument of any other type throws ClassCastException
        // before the callback runs.
        Exception e = (Exception) o;
        // The callback runs first, before logException and before the alert, which appears only when an
        // activity exists.
        this.$callback.invoke();
        ViewUtils.logException(e);
        Activity $receiver = this.$activity;
        if ($receiver != null) {
            DialogHelper.INSTANCE.showTimedNegativeAlert($receiver, MEApplication.getAppContext().getString(R.string.error_internet), 2000L);
        }
        return Unit.INSTANCE;
    }

    public ErrorHandlerLambda(Function0 callback, Activity activity) {
        // An arity of 1 matches invoke taking one argument.
        super(1);
        this.$callback = callback;
        this.$activity = activity;
    }
}
