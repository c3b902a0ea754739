package app.creator.watcher;

import com.sellalia.fitness.exercises.ExerciseModel;

import app.cardid.DialogHelper;
import app.exercise.details.ExerciseDetailsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContributeExerciseAction
  extends Lambda
  implements Function1<ExerciseModel, Unit>
{
  public final ExerciseFeedbackScreen owner;

  public ContributeExerciseAction(ExerciseFeedbackScreen paramExerciseFeedbackScreen)
  {
    super(1);
    owner = paramExerciseFeedbackScreen;
  }

  /**
   * Submits the exercise through the details view model, then shows a thank-you alert on the
   * owning activity for 2000 ms.
   */
  @Override
  public final Unit invoke(ExerciseModel paramExerciseModel)
  {
    ((ExerciseDetailsViewModel)owner.activity.viewModelLazy.getValue()).contributeExercise(paramExerciseModel);
    DialogHelper.INSTANCE.showTimedPositiveAlert(owner.activity, "Thank your contribution!", 2000L);
    return Unit.INSTANCE;
  }
}
