/*
 * Stateless listener for ads SDK initialization; one shared instance is built in the static
 * initializer, and its callback discards the status it receives.
 */
package app.creator.watcher;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

// listener that ignores its callback
public final class NoOpListener
  implements OnInitializationCompleteListener
{
  public static final NoOpListener instance;

  static
  {
    NoOpListener localNoOpListener = new NoOpListener();
    instance = localNoOpListener;
  }

  @Override
  public final void onInitializationComplete(InitializationStatus paramValue) {}
}
