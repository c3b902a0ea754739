/*
 * Restarts the current screen by finishing the activity and starting it again with the intent it
 * was first launched with.
 */
package app.cardid;

import android.app.Activity;

import n0.Unit;
import n0.q.a.Function0;
import n0.q.b.Lambda;

public final class RestartActivityAction extends Lambda implements Function0 {
    public final ActivityHolder activityHolder;

    @Override
    public Object invoke() {
        // finish() only schedules the close, so startActivity can still be called on the same
        // instance straight after it; getIntent keeps the original extras.
        this.activityHolder.this$0.activity.finish();
        Activity activity = this.activityHolder.this$0.activity;
        activity.startActivity(activity.getIntent());
        return Unit.INSTANCE;
    }

    public RestartActivityAction(ActivityHolder activityHolder) {
        super(0);
        this.activityHolder = activityHolder;
    }
}
