/*
 * A deferred zero-argument action that builds a notification without a bitmap from the stored
 * image URL and body. It then shows that notification under the stored title and id, so one
 * instance always shows the same notification id.
 */
package app.async;

import com.sellalia.firebase.FCMMessagingService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShowNotificationAction extends Lambda<Unit> implements Function0<Unit> {
    public final FCMMessagingService service;
    public final String title;
    public final String imageUrl;
    public final String body;
    public final int notificationId;

    @Override
    public Unit invoke() {
        FCMMessagingService service1 = service;
        // null is passed where the bitmap variant passes its bitmap; all other arguments come from
        // the constructor.
        service1.showNotification(this.title, service1.buildNotification(this.imageUrl, body, null), notificationId);
        return Unit.INSTANCE;
    }

    public ShowNotificationAction(FCMMessagingService service, String title, String imageUrl, String body, int notificationId) {
        super(0);
        this.service = service;
        this.title = title;
        this.imageUrl = imageUrl;
        this.body = body;
        this.notificationId = notificationId;
    }
}
