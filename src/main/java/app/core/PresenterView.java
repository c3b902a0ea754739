/*
 * Lets a view receive the presenter that will drive it.
 */
package app.core;

import com.dallazo.quicktools.QuickBaseClass;

public interface PresenterView
{
  void setPresenter(QuickBaseClass.BasePresenter<?, ?> presenter);
}
