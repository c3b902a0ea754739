/*
 * A deferred callback that, when invoked, shows the notification dialog for one
 * NotificationPayload over the activity captured at construction.
 */
package app.cardid;

import android.app.Activity;

import app.ads.NotificationPayload;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NotificationShowAction extends Lambda implements Function0 {
    public final Activity activity;
    public final NotificationPayload notificationModel;

    @Override
    public Object invoke() {
        DialogHelper dialogHelper = DialogHelper.INSTANCE;
        Activity activity = this.activity;
        NotificationPayload notificationModel = this.notificationModel;
        // The same activity is passed as both of the first two arguments of
        // showNotificationDialog.
        dialogHelper.showNotificationDialog(activity, activity, notificationModel);
        return Unit.INSTANCE;
    }

    public NotificationShowAction(Activity activity, NotificationPayload notificationModel) {
        super(0);
        this.activity = activity;
        this.notificationModel = notificationModel;
    }
}
