/*
 * A Parcelable value for a notification: an int id and six strings, all final. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order: id, then title, message,
 * extraData, actionId, image and notificationType. Adding, removing or reordering a field in only
 * one of them makes every later field read the wrong data.
 */
package app.ads;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

/**
 * Holder for notification data.
 */
public final class NotificationPayload implements Parcelable {
    /**
     * Android looks up this public static CREATOR by name to rebuild instances; the marker
     * argument is unused.
     */
    public static final Creator CREATOR = new Creator(null);

    public NotificationPayload(int notificationId, @NotNull String title, @NotNull String message, @NotNull String extraData, @NotNull String actionId, @NotNull String image, @NotNull String notificationType) {
        this.notificationId = notificationId;
        this.title = title;
        this.message = message;
        this.extraData = extraData;
        this.actionId = actionId;
        this.image = image;
        this.notificationType = notificationType;
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(@NotNull Parcel parcel, int flags) {
        parcel.writeInt(notificationId);
        parcel.writeString(title);
        parcel.writeString(message);
        parcel.writeString(extraData);
        parcel.writeString(actionId);
        parcel.writeString(image);
        parcel.writeString(notificationType);
    }

    public static final class Creator implements Parcelable.Creator {
        public Creator(DefaultConstructorMarker marker) {
        }

        @NotNull
        public Object createFromParcel(@NotNull Parcel parcel) {
            int notificationId = parcel.readInt();
            String title = parcel.readString();
            String message = parcel.readString();
            String extraData = parcel.readString();
            String actionId = parcel.readString();
            String image = parcel.readString();
            String notificationType = parcel.readString();
            return new NotificationPayload(notificationId, title, message, extraData, actionId, image, notificationType);
        }

        @NotNull
        public Object[] newArray(int size) {
            // Returns an empty array of the requested size for unparceling arrays of payloads.
            return new NotificationPayload[size];
        }
    }

    public final int notificationId;
    @NotNull
    public final String title;
    @NotNull
    public final String message;
    @NotNull
    public final String extraData;
    @NotNull
    public final String actionId;
    @NotNull
    public final String image;
    @NotNull
    public final String notificationType;
}
