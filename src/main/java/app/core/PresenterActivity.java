/*
 * Base activity for presenter-driven screens: onCreate calls the subclass's setupViews,
 * setPresenter stores the presenter it is handed in boundPresenter, and onDestroy clears that
 * presenter's weak view reference and drops it. boundPresenter is a separate field from the typed
 * presenter that getPresenter returns. The clickGuard and presenter fields must be assigned before
 * their getters run, or those getters throw UninitializedPropertyAccessException.
 */
package app.core;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dallazo.quicktools.QuickBaseClass;

import java.lang.ref.WeakReference;

import kotlin.UninitializedPropertyAccessException;

public abstract class PresenterActivity<P extends QuickBaseClass.BasePresenter<?, ?>> extends AppCompatActivity implements PresenterView
{
  public QuickBaseClass.BasePresenter<?, ?> boundPresenter;
  public ClickGuard clickGuard;
  public P presenter;

  public final ClickGuard getClickGuard()
  {
    StringBuilder localStringBuilder;
    ClickGuard localClickGuard = this.clickGuard;
    if (localClickGuard != null) {
      return localClickGuard;
    }
    localStringBuilder = new StringBuilder();
    localStringBuilder.append("mClickGuard");
    localStringBuilder.append(" has not been initialized");
    throw new UninitializedPropertyAccessException(localStringBuilder.toString());
  }

  public final P getPresenter()
  {
    StringBuilder localStringBuilder;
    P p = this.presenter;
    if (p != null) {
      return p;
    }
    localStringBuilder = new StringBuilder();
    localStringBuilder.append("mPresenter");
    localStringBuilder.append(" has not been initialized");
    throw new UninitializedPropertyAccessException(localStringBuilder.toString());
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // setupViews runs after super.onCreate, so the subclass sets up its views only once the base
    // activity is initialised.
    setupViews();
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Detach the view from the presenter before dropping it
    QuickBaseClass.BasePresenter<?, ?> localBasePresenter = this.boundPresenter;
    if (localBasePresenter != null)
    {
      WeakReference localWeakReference = localBasePresenter.viewRef;
      if (localWeakReference != null) {
        localWeakReference.clear();
      }
      // Setting viewRef to null after clearing it leaves the presenter with no reference back to
      // this activity.
      localBasePresenter.viewRef = null;
    }
    this.boundPresenter = null;
  }

  public abstract void setupViews();

  @Override
  public void setPresenter(QuickBaseClass.BasePresenter<?, ?> presenter)
  {
    this.boundPresenter = presenter;
  }
}
