package app.creator.watcher;

import h.i.b.d.a.w.b;
import h.i.b.d.a.w.c;

// listener that ignores its callback
public final class NoOpListener
  implements c
{
  /**
   * One shared instance is enough because the listener holds no state.
   */
  public static final NoOpListener instance;

  static
  {
    NoOpListener localNoOpListener = new NoOpListener();
    instance = localNoOpListener;
  }

  @Override
  public final void a(b paramValue) {}
}
