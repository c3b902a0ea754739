/*
 * Contract for a speech dialog: speaking, showing titles, subtitles and the timer, hiding input
 * and buttons, saving an answer and a name, and starting or stopping listening.
 */
package app.workout2;

public interface SpeechDialogController {
    void hideManualInput();

    String getSubtitle();

    void hideNextButton();

    void showTimer();

    void saveAnswer(String str, String str2);

    void saveName(String str);

    void setSubtitle(String str);

    void setTitle2(String str);

    void speak(String str);

    void startListening();

    void stopListening();
}
