/*
 * Runnable that reposts itself every second on the timer's handler. Each run adds one second,
 * formats the total as mm:ss, stores it as the question's only answer, shows it, and schedules the
 * next run. The chain ends only when StartStopClickListener clears the handler.
 */
package app.assessment;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class TimerTick implements Runnable {
    public final StartStopClickListener listener;

    public TimerTick(StartStopClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.countdownTimer.elapsedSeconds++;
        int seconds = listener.countdownTimer.elapsedSeconds;
        TextView textArea = listener.textArea;
        // Example: 125 seconds gives minutes = (125 - 5) / 60 = 2 and seconds = 5, shown as
        // "02:05". Minutes have no upper limit, so 6000 seconds shows as "100:00".
        int minutes = (seconds - (seconds % 60)) / 60;
        seconds %= 60;
        AssessmentQuestionModel question = listener.countdownTimer.question;
        String format = String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
        // the elapsed time is stored as the question's answer
        List copies = CollectionsKt.toMutableList((Collection) StringsKt.split(format, new String[]{"#RZ#"}, false, 0));
        // A new list is assigned rather than the old one being changed, so code that still holds
        // the previous answers list does not see the time.
        question.answers = new ArrayList<String>(copies);

        String duration = String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
        textArea.setText(duration);
        // The delay is counted from the end of this run, so the tick interval is slightly longer
        // than 1000 ms.
        listener.countdownTimer.handler.postDelayed(this, 1000);
    }
}
