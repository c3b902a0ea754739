/*
 * Runs one of two ExerciseTimer view steps as a no-argument callback: kind 0 speaks a prompt for
 * the number of reps and then starts listening, and kind 1 hides the manual input.
 */
package unnamed;

import app.workout2.ExerciseTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RepsPromptAction extends Lambda implements Function0 {
  public final Object owner;
  // Selects which of the merged callbacks runs.
  public final int kind;

  public RepsPromptAction(final int p01, final Object p12) {
    super(0);
    this.kind = p01;
    this.owner = p12;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      // The prompt is spoken before startListening is called.
      case 0:
        ((ExerciseTimer) this.owner).view.speak("Expecting Number of Reps");
        ((ExerciseTimer) this.owner).view.startListening();
        return Unit.INSTANCE;
      default:
        break;
      case 1:
        ((ExerciseTimer) this.owner).view.hideManualInput();
        return Unit.INSTANCE;
    }
    // Any other kind reaches throw null and raises a NullPointerException.
    throw null;
  }
}
