/*
 * Callback taking one exercise model: it hands the model to the ExerciseDetailsViewModel scoped to
 * the given activity, then shows a two-second thank-you alert on that activity.
 */
package app.creator.watcher;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.sellalia.fitness.exercises.ExerciseModel;

import app.cardid.DialogHelper;
import app.exercise.details.ExerciseDetailsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContributeExerciseAction
  extends Lambda<Unit>
  implements Function1<ExerciseModel, Unit>
{
  public final AppCompatActivity owner;

  public ContributeExerciseAction(AppCompatActivity paramActivity)
  {
    super(1);
    owner = paramActivity;
  }

  @Override
  public final Unit invoke(ExerciseModel paramExerciseModel)
  {
    // ViewModelProvider returns the activity's existing instance when one exists, so the
    // contribution reaches the view model the activity already shares.
    new ViewModelProvider(owner).get(ExerciseDetailsViewModel.class).contributeExercise(paramExerciseModel);
    DialogHelper.INSTANCE.showTimedPositiveAlert(owner, "Thank your contribution!", 2000L);
    return Unit.INSTANCE;
  }
}
