/*
 * Holds the shared state for a stopwatch on a question: the START/STOP button, the question whose
 * answer receives the elapsed time, a Handler and a seconds counter. The constructor shows a
 * stored answer and gives the button a StartStopClickListener, which does the counting together
 * with TimerTick.
 */
package app.assessment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class CountdownTimer  {
    public final MaterialButton button;
    public final AssessmentQuestionModel question;
    public final Handler handler;
    /**
     * Incremented once per tick and reset to 0 on stop; it starts at 0 even when an earlier answer
     * is shown.
     */
    public int elapsedSeconds;

    public CountdownTimer(TextView textArea, MaterialButton button, Context context, AssessmentQuestionModel assessmentQuestionModel) {
        this.button = button;
        this.question = assessmentQuestionModel;
        // Uses the main looper, so the ticks run on the UI thread and may update views.
        this.handler = new Handler(Looper.getMainLooper());

        if (assessmentQuestionModel.answers.size() > 0) {
            textArea.setText(assessmentQuestionModel.answers.get(0));
        }

        button.setOnClickListener(new StartStopClickListener(this, textArea));
    }

}
