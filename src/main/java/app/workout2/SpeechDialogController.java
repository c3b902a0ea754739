package app.workout2;

/**
 * View contract the exercise timer drives for spoken prompts and answers.
 */
public interface SpeechDialogController {
    void cancel();

    String getAnswer();

    void onResume2();

    void reset();

    void saveAnswer(String str, String str2);

    void saveName(String str);

    void setSubtitle(String str);

    void setTitle2(String str);

    void speak(String str);

    void startListening();

    void stopListening();
}
