/*
 * A one-argument action that receives a bitmap and shows a notification built from it. The image
 * URL, body, title and id are captured at construction, so those values are fixed before the
 * bitmap arrives and only the bitmap varies per call.
 */
package app.async;

import android.graphics.Bitmap;

import com.sellalia.firebase.FCMMessagingService;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ShowNotificationWithBitmapAction extends Lambda<Unit> implements Function1<Bitmap, Unit> {
    public final FCMMessagingService service;
    public final String title;
    public final String imageUrl;
    public final String body;
    public final int notificationId;

    @Override
    public Unit invoke(Bitmap loadedBitmap) {
        Bitmap bitmap = (Bitmap) loadedBitmap;
        FCMMessagingService service1 = service;
        // The bitmap is passed as given, so a null argument makes the same call as the no-bitmap
        // action.
        service1.showNotification(this.title, service1.buildNotification(this.imageUrl, body, bitmap), notificationId);
        return Unit.INSTANCE;
    }

    public ShowNotificationWithBitmapAction(FCMMessagingService service, String title, String imageUrl, String body, int notificationId) {
        super(1);
        this.service = service;
        this.title = title;
        this.imageUrl = imageUrl;
        this.body = body;
        this.notificationId = notificationId;
    }
}
