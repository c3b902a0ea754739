/*
 * Holds one exercise set as id, kg and reps strings plus an int isEdited, and makes it Parcelable
 * so lists of sets can travel inside ExerciseModel. writeToParcel and the Parcel constructor must
 * keep the same field order, and ExerciseSetModelCreator connects the framework to that
 * constructor.
 */
package com.sellalia.fitness.exercises;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class ExerciseSetModel implements Parcelable {
    /**
     * The framework looks up Parcelable creators through this static CREATOR field; ExerciseModel
     * also passes it to createTypedArrayList.
     */
    public static final ExerciseSetModelCreator CREATOR = new ExerciseSetModelCreator(null);
    public String id;
    public String kg;
    public String reps;
    /**
     * Kept as an int rather than a boolean, and parcelled with writeInt.
     */
    public int isEdited;

    /**
     * The order is id, kg, reps, isEdited; the Parcel constructor reads in this same order, so a
     * change here needs the same change there.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.kg);
        parcel.writeString(this.reps);
        parcel.writeInt(this.isEdited);
    }

    public ExerciseSetModel(Parcel parcel) {
        // Java evaluates arguments left to right, so the reads run in written order: the three
        // strings, then the int.
        this(requireParcel(parcel).readString(), parcel.readString(), parcel.readString(), parcel.readInt());
    }

    // Checks the parcel before the delegating constructor reads from it
    private static Parcel requireParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        return parcel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getKg() {
        return this.kg;
    }

    public final void setKg(String kg) {
        this.kg = kg;
    }

    public final String getReps() {
        return this.reps;
    }

    public final void setReps(String reps) {
        this.reps = reps;
    }

    /**
     * Returns the raw int, not a boolean, so callers compare it themselves.
     */
    public final int isEdited() {
        return this.isEdited;
    }

    public final void setEdited(int isEdited) {
        this.isEdited = isEdited;
    }

    /**
     * No argument is checked, so any string may be null.
     */
    public ExerciseSetModel(String id, String kg, String reps, int isEdited) {
        this.id = id;
        this.kg = kg;
        this.reps = reps;
        this.isEdited = isEdited;
    }

    /**
     * Its raw Creator type makes createFromParcel return Object, so callers cast the result to
     * ExerciseSetModel.
     */
    public static final class ExerciseSetModelCreator implements Parcelable.Creator {
        public ExerciseSetModelCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ExerciseSetModel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new ExerciseSetModel[size];
        }
    }
}
