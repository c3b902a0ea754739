package app.creator.watcher;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Finishes the owner's activity when invoked. It takes no arguments and returns Unit.
 */
public final class FinishActivityAction
  extends Lambda
  implements Function0<Unit>
{
  public final FinishScreen owner;

  public FinishActivityAction(FinishScreen paramFinishScreen)
  {
    super(0);
    owner = paramFinishScreen;
  }

  @Override
  public final Unit invoke()
  {
    owner.activity.finish();
    return Unit.INSTANCE;
  }
}
