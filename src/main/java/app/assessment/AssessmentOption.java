/*
 * Parcelable value holding an option's text and image URL, which lets options travel inside a
 * question model. writeToParcel writes text and then imageUrl, and the creator reads them back in
 * the same order, so the two must stay in step.
 */
package app.assessment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AssessmentOption implements Parcelable {
    public final String text;
    public final String imageUrl;

    public int describeContents() {
        return 0;
    }

    public static final AssessmentOptionCreator CREATOR;
    static {
        CREATOR = new AssessmentOptionCreator((DefaultConstructorMarker) null);
    }

        public static final class AssessmentOptionCreator implements Parcelable.Creator {
        public AssessmentOptionCreator(DefaultConstructorMarker value) {

        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            String readString = parcel.readString();
            // A field written as null reads back as null, so requireNonNull throws here; both
            // fields must be non-null when written.
            Objects.requireNonNull(readString);
            String imageUrl = parcel.readString();
            Objects.requireNonNull(imageUrl);
            return new AssessmentOption(readString, imageUrl);
        }

        @Override
        public Object[] newArray(int size) {
            return new AssessmentOption[size];
        }
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A null parcel is skipped rather than written to.
        if (parcel != null) {
            parcel.writeString(text);
        }
        if (parcel != null) {
            parcel.writeString(imageUrl);
        }
    }

    public AssessmentOption(String text, String imageUrl) {
        this.text = text;
        this.imageUrl = imageUrl;
    }
}
