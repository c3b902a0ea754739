/*
 * Carries one exercise's data as a Parcelable: names and ids for body part, category, muscle part
 * and level, text fields, media URLs and two lists of ExerciseSetModel. writeToParcel writes all
 * 25 fields in one fixed order, and the Parcel constructor reads them back in that order before
 * handing them to the full constructor. ExerciseModelCreator is what the framework calls to
 * rebuild an instance. The two set lists are the only fields the code requires to be non-null.
 */
package com.sellalia.fitness.exercises;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Keep
public final class ExerciseModel implements Parcelable {
    /**
     * Android finds a Parcelable's creator through a static field named CREATOR, so this name must
     * not change; the marker argument is ignored.
     */
    public static final ExerciseModelCreator CREATOR = new ExerciseModelCreator(null);
    /**
     * Final and assigned only in the constructor, so an instance's id cannot be replaced; it may
     * still be null.
     */
    public final String id;
    public String bodyPartName;
    public int bodyPartId;
    public String categoryName;
    public int categoryId;
    public String musclePart;
    public int musclePartId;
    public String exLevelName;
    public int exLevelId;
    public String exerciseName;
    public String inputType;
    public String description;
    public int musclePartPriority;
    public String subBodyPartName;
    public int subBodyPartId;
    /**
     * The constructor and setExerciseSets throw on null for this list; an empty list passes.
     */
    public ArrayList<ExerciseSetModel> exerciseSets;
    public String commentsToPerform;
    public String restToPerform;
    /**
     * A separate list from exerciseSets with the same null rules; both are parcelled, and
     * unparcelling creates a new list for each.
     */
    public ArrayList<ExerciseSetModel> originalExerciseSets;
    public String lastAttempt;
    public String prev;
    public String extra;
    public String source;
    public String videoUrl;
    public String thumbnailUrl;

    public final String getLastAttempt() {
        return this.lastAttempt;
    }

    public final void setLastAttempt(String lastAttempt) {
        this.lastAttempt = lastAttempt;
    }

    /**
     * Writes 12 strings, the two set lists, 3 strings, 5 ints, then source, exLevelId and
     * thumbnailUrl. The Parcel constructor reads in exactly this order, so moving, adding or
     * removing a write here without the matching change to the reads shifts every later value into
     * the wrong field.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.id);
        parcel.writeString(this.prev);
        parcel.writeString(this.exerciseName);
        parcel.writeString(this.description);
        parcel.writeString(this.extra);
        parcel.writeString(this.videoUrl);
        parcel.writeString(this.bodyPartName);
        parcel.writeString(this.subBodyPartName);
        parcel.writeString(this.categoryName);
        parcel.writeString(this.exLevelName);
        parcel.writeString(this.restToPerform);
        parcel.writeString(this.commentsToPerform);
        // writeTypedList writes the list size, then each ExerciseSetModel through its own
        // writeToParcel, keeping element order. A null list is written as a marker that
        // createTypedArrayList later reads back as null.
        parcel.writeTypedList(this.exerciseSets);
        parcel.writeTypedList(this.originalExerciseSets);
        parcel.writeString(this.lastAttempt);
        parcel.writeString(this.musclePart);
        parcel.writeString(this.inputType);
        parcel.writeInt(this.musclePartPriority);
        parcel.writeInt(this.categoryId);
        parcel.writeInt(this.subBodyPartId);
        parcel.writeInt(this.bodyPartId);
        parcel.writeInt(this.musclePartId);
        // source sits between the int block and exLevelId, so the read side must also take a
        // string here before the last int.
        parcel.writeString(this.source);
        parcel.writeInt(this.exLevelId);
        parcel.writeString(this.thumbnailUrl);
    }

    /**
     * Java evaluates arguments left to right, so the reads happen in the listed order and line up
     * with the write order. The first argument runs the parcel check before any read.
     */
    public ExerciseModel(Parcel parcel) {
        this(requireParcel(parcel).readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), requireSets(parcel.createTypedArrayList(ExerciseSetModel.CREATOR)), requireSets(parcel.createTypedArrayList(ExerciseSetModel.CREATOR)), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readString(), parcel.readInt(), parcel.readString());
    }

    // Checks run before the delegating constructor reads anything
    private static Parcel requireParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        return parcel;
    }

    /**
     * createTypedArrayList returns null when a null list was written; checkNotNull then throws, so
     * unparcelling fails instead of building a model with a missing set list.
     */
    private static ArrayList<ExerciseSetModel> requireSets(ArrayList<ExerciseSetModel> list) {
        Intrinsics.checkNotNull(list);
        Intrinsics.checkNotNullExpressionValue(list, "parcel.createTypedArrayList(ExerciseSetModel)!!");
        return list;
    }

    /**
     * 0 means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public final String getBodyPartName() {
        return this.bodyPartName;
    }

    public final void setBodyPartName(String bodyPartName) {
        this.bodyPartName = bodyPartName;
    }

    public final int getBodyPartId() {
        return this.bodyPartId;
    }

    public final void setBodyPartId(int bodyPartId) {
        this.bodyPartId = bodyPartId;
    }

    /**
     * Only the two set lists are checked; every string may be null and the ints take whatever the
     * caller passes. For example, a model built from a parcel gets exactly the values that were
     * written.
     */
    public ExerciseModel(String id, String prev, String exerciseName, String description, String extra, String videoUrl, String bodyPartName, String subBodyPartName, String categoryName, String exLevelName, String restToPerform, String commentsToPerform, ArrayList<ExerciseSetModel> exerciseSets, ArrayList<ExerciseSetModel> originalExerciseSets, String lastAttempt, String musclePart, String inputType, int musclePartPriority, int categoryId, int subBodyPartId, int bodyPartId, int musclePartId, String source, int exLevelId, String thumbnailUrl) {
        Intrinsics.checkNotNullParameter(exerciseSets, "exerciseSets");
        Intrinsics.checkNotNullParameter(originalExerciseSets, "originalExerciseSets");
        this.id = id;
        this.prev = prev;
        this.exerciseName = exerciseName;
        this.description = description;
        this.extra = extra;
        this.videoUrl = videoUrl;
        this.bodyPartName = bodyPartName;
        this.subBodyPartName = subBodyPartName;
        this.categoryName = categoryName;
        this.exLevelName = exLevelName;
        this.restToPerform = restToPerform;
        this.commentsToPerform = commentsToPerform;
        this.exerciseSets = exerciseSets;
        this.originalExerciseSets = originalExerciseSets;
        this.lastAttempt = lastAttempt;
        this.musclePart = musclePart;
        this.inputType = inputType;
        this.musclePartPriority = musclePartPriority;
        this.categoryId = categoryId;
        this.subBodyPartId = subBodyPartId;
        this.bodyPartId = bodyPartId;
        this.musclePartId = musclePartId;
        this.source = source;
        this.exLevelId = exLevelId;
        this.thumbnailUrl = thumbnailUrl;
    }

    public final String getThumbnailUrl() {
        return this.thumbnailUrl;
    }

    public final void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public final String getId() {
        return this.id;
    }

    public final String getPrev() {
        return this.prev;
    }

    public final void setPrev(String prev) {
        this.prev = prev;
    }

    public final String getExerciseName() {
        return this.exerciseName;
    }

    public final void setExerciseName(String exerciseName) {
        this.exerciseName = exerciseName;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getExtra() {
        return this.extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }

    public final String getVideoUrl() {
        return this.videoUrl;
    }

    public final void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public final String getSubBodyPartName() {
        return this.subBodyPartName;
    }

    public final void setSubBodyPartName(String subBodyPartName) {
        this.subBodyPartName = subBodyPartName;
    }

    public final String getCategoryName() {
        return this.categoryName;
    }

    public final void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public final String getExLevelName() {
        return this.exLevelName;
    }

    public final void setExLevelName(String exLevelName) {
        this.exLevelName = exLevelName;
    }

    public final String getRestToPerform() {
        return this.restToPerform;
    }

    public final void setRestToPerform(String restToPerform) {
        this.restToPerform = restToPerform;
    }

    public final String getCommentsToPerform() {
        return this.commentsToPerform;
    }

    public final void setCommentsToPerform(String commentsToPerform) {
        this.commentsToPerform = commentsToPerform;
    }

    /**
     * Returns the stored list itself, so changes made by the caller change this model's sets.
     */
    public final ArrayList<ExerciseSetModel> getExerciseSets() {
        return this.exerciseSets;
    }

    /**
     * Throws on null so the non-null rule set by the constructor still holds after replacement.
     */
    public final void setExerciseSets(ArrayList<ExerciseSetModel> exerciseSets) {
        Intrinsics.checkNotNullParameter(exerciseSets, "<set-?>");
        this.exerciseSets = exerciseSets;
    }

    /**
     * Also returns the stored list itself rather than a copy.
     */
    public final ArrayList<ExerciseSetModel> getOriginalExerciseSets() {
        return this.originalExerciseSets;
    }

    public final void setOriginalExerciseSets(ArrayList<ExerciseSetModel> originalExerciseSets) {
        Intrinsics.checkNotNullParameter(originalExerciseSets, "<set-?>");
        this.originalExerciseSets = originalExerciseSets;
    }

    public final String getMusclePart() {
        return this.musclePart;
    }

    public final void setMusclePart(String musclePart) {
        this.musclePart = musclePart;
    }

    public final String getInputType() {
        return this.inputType;
    }

    public final void setInputType(String inputType) {
        this.inputType = inputType;
    }

    public final int getMusclePartPriority() {
        return this.musclePartPriority;
    }

    public final void setMusclePartPriority(int musclePartPriority) {
        this.musclePartPriority = musclePartPriority;
    }

    public final int getCategoryId() {
        return this.categoryId;
    }

    public final void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public final int getSubBodyPartId() {
        return this.subBodyPartId;
    }

    public final void setSubBodyPartId(int subBodyPartId) {
        this.subBodyPartId = subBodyPartId;
    }

    public final int getMusclePartId() {
        return this.musclePartId;
    }

    public final void setMusclePartId(int musclePartId) {
        this.musclePartId = musclePartId;
    }

    public final String getSource() {
        return this.source;
    }

    public final void setSource(String source) {
        this.source = source;
    }

    public final int getExLevelId() {
        return this.exLevelId;
    }

    public final void setExLevelId(int exLevelId) {
        this.exLevelId = exLevelId;
    }

    /**
     * Bridges the framework and the Parcel constructor. The raw Parcelable.Creator type makes both
     * methods use Object, so callers get an ExerciseModel through a cast, as the details activity
     * does with getParcelableExtra.
     */
    public static final class ExerciseModelCreator implements Parcelable.Creator {
        public ExerciseModelCreator(DefaultConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ExerciseModel(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            // Returns an array of the given size with every slot null, for the framework to fill.
            return new ExerciseModel[size];
        }
    }
}
