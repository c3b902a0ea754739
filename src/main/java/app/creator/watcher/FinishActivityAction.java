/*
 * No-argument callback that finishes the activity given at construction; every invocation calls
 * finish on that same activity and returns Unit.
 */
package app.creator.watcher;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FinishActivityAction
  extends Lambda<Unit>
  implements Function0<Unit>
{
  public final Activity owner;

  public FinishActivityAction(Activity paramActivity)
  {
    super(0);
    owner = paramActivity;
  }

  @Override
  public final Unit invoke()
  {
    owner.finish();
    return Unit.INSTANCE;
  }
}
