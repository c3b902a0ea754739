/*
 * Parcelable model of one assessment question: identifiers, title, text, image, duration, button
 * label, a mutable answers list, options, help text and section number. The controllers and
 * adapters edit answers in place, and TimerTick replaces it, so the live instance is state shared
 * between the UI pieces. writeToParcel and the creator handle the same eleven values in the same
 * order, and any new field must be added to both at the same position.
 */
package app.assessment;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AssessmentQuestionModel implements Parcelable {
    public int describeContents() {
        return 0;
    }


    public void writeToParcel(Parcel parcel, int flags) {
        // Write order, which createFromParcel must mirror: measurement, questionId, title,
        // question, image, durationSeconds, buttonText, answers, options, help, sectionNumber.
        parcel.writeString(this.measurement);
        parcel.writeString(this.questionId);
        parcel.writeString(this.title);
        parcel.writeString(this.question);
        parcel.writeString(this.image);
        parcel.writeInt(this.durationSeconds);
        parcel.writeString(this.buttonText);
        parcel.writeStringList(this.answers);
        // Each option is written with AssessmentOption.writeToParcel and read back through
        // AssessmentOption.CREATOR.
        parcel.writeTypedList(this.options);
        parcel.writeString(this.help);
        parcel.writeInt(this.sectionNumber);
    }

    public static final AssessmentQuestionModelCreator CREATOR;

    static{
        CREATOR = new AssessmentQuestionModelCreator((DefaultConstructorMarker) null);
    }

    public static final class AssessmentQuestionModelCreator implements Parcelable.Creator {
        public AssessmentQuestionModelCreator(DefaultConstructorMarker v) {

        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            String readString = parcel.readString();
            // Every string and list must have been non-null when written; a null throws
            // NullPointerException at this point of reading.
            Objects.requireNonNull(readString);

            String readString2 = parcel.readString();
            Objects.requireNonNull(readString2);

            String title = parcel.readString();
            Objects.requireNonNull(title);

            String question = parcel.readString();
            Objects.requireNonNull(question);

            String image = parcel.readString();
            Objects.requireNonNull(image);

            int durationSeconds = parcel.readInt();

            String buttonText = parcel.readString();
            Objects.requireNonNull(buttonText);

            // createStringArrayList builds a new ArrayList, so the rebuilt model's answers are
            // separate from the sender's list.
            ArrayList<String> answers = parcel.createStringArrayList();
            Objects.requireNonNull(answers);


            List<AssessmentOption> options = parcel.createTypedArrayList(AssessmentOption.CREATOR);
            Objects.requireNonNull(options);

            String help = parcel.readString();
            Objects.requireNonNull(help);

            int sectionNumber = parcel.readInt();


            return new AssessmentQuestionModel(readString, readString2, title, question, image, durationSeconds, buttonText, answers, options, help, sectionNumber);

        }

        @Override
        public Object[] newArray(int size) {
            return new AssessmentQuestionModel[size];
        }
    }

    public final String measurement;
    public final String questionId;
    public final String title;
    public final String question;
    public final String image;
    public final int durationSeconds;
    public final String buttonText;
    /**
     * Not final, because TimerTick assigns a new list; code that holds the old list reference does
     * not see later replacements.
     */
    public ArrayList<String> answers;
    public final List<AssessmentOption> options;
    public final String help;
    public final int sectionNumber;

    /**
     * The lists are stored as given without copying, so a caller that keeps answerList or options
     * shares every later change.
     */
    public AssessmentQuestionModel(String measurement, String id, String title, String question, String image, int durationSeconds, String buttonText, ArrayList<String> answerList, List<AssessmentOption> options, String help, int sectionNumber) {
        this.measurement = measurement;

        this.questionId = id;

        this.title = title;

        this.question = question;

        this.image = image;

        this.durationSeconds = durationSeconds;

        this.buttonText = buttonText;

        this.answers = answerList;

        this.options = options;

        this.help = help;

        this.sectionNumber = sectionNumber;

    }
}
