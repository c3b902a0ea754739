/*
 * Drives the view of an ExerciseTimer from a no-argument callback, with kind choosing which view
 * step runs.
 */
package unnamed;

import app.workout2.ExerciseTimer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PromptAction extends Lambda implements Function0 {
  public final Object owner;
  // Selects which of the merged callbacks runs.
  public final int kind;

  public PromptAction(final int p01, final Object p12) {
    super(0);
    this.kind = p01;
    this.owner = p12;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      // Kinds 0 and 1 both pass an empty string to speak and do nothing else.
      case 0:
        ((ExerciseTimer) this.owner).view.speak("");
        return Unit.INSTANCE;
      default:
        break;
      case 1:
        ((ExerciseTimer) this.owner).view.speak("");
        return Unit.INSTANCE;
      // Kind 2 speaks a prompt for the word next and then shows the timer; kind 3 only hides the
      // next button.
      case 2:
        ((ExerciseTimer) this.owner).view.speak("Expecting The Word Next");
        ((ExerciseTimer) this.owner).view.showTimer();
        return Unit.INSTANCE;
      case 3:
        ((ExerciseTimer) this.owner).view.hideNextButton();
        return Unit.INSTANCE;
    }
    // Other kinds leave the switch and reach throw null, raising a NullPointerException.
    throw null;
  }
}
