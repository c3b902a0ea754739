/*
 * Toggles the timer by reading the button label. On "START" it sets the label to STOP and posts
 * the first TimerTick; on any other label it sets the label back to START and resets the counter.
 */
package app.assessment;

import android.view.View;
import android.widget.TextView;

import java.util.Objects;

public final class StartStopClickListener implements View.OnClickListener {
    public final TextView textArea;
    public final CountdownTimer countdownTimer;

    public StartStopClickListener(CountdownTimer countdownTimer, TextView textArea) {
        this.countdownTimer = countdownTimer;
        this.textArea = textArea;
    }

    @Override
    public final void onClick(View view) {
        // Clearing pending ticks first means repeated taps never leave two tick chains running;
        // when stopping, this is what halts counting.
        countdownTimer.handler.removeCallbacksAndMessages(null);
        // The button label serves as the running state, so no separate flag exists.
        if (Objects.equals(countdownTimer.button.getText(), "START")) {
            countdownTimer.button.setText("STOP");
            countdownTimer.handler.post(new TimerTick(this));
        } else {
            countdownTimer.button.setText("START");
            countdownTimer.elapsedSeconds = 0;
        }
    }
}
