package app.core;

import android.os.Bundle;

import com.dallazo.quicktools.QuickBaseClass$BasePresenter;

import java.lang.ref.WeakReference;

/**
 * Base fragment that stores the presenter handed over by setPresenter and detaches from it in C0.
 */
public abstract class PresenterFragment extends i0.m.d.m implements PresenterView
{
  public QuickBaseClass$BasePresenter<?, ?> presenter;

  public abstract void initViews();

  @Override
  public void C0()
  {
    super.K = true;
    // Detach the view from the presenter before dropping it
    QuickBaseClass$BasePresenter<?, ?> localBasePresenter = this.presenter;
    // presenter stays null if setPresenter was never called, so the detach step is skipped.
    if (localBasePresenter != null)
    {
      WeakReference localWeakReference = localBasePresenter.viewRef;
      if (localWeakReference != null) {
        localWeakReference.clear();
      }
      // Nulling viewRef, not only clearing it, leaves the presenter with no reference to this
      // fragment at all.
      localBasePresenter.viewRef = null;
    }
    this.presenter = null;
  }

  @Override
  public void D0()
  {
    super.K = true;
    // onStartView is an empty hook that subclasses override.
    onStartView();
  }

  @Override
  public void s0(Bundle savedInstanceState)
  {
    super.K = true;
    initViews();
  }

  public void onStartView()
  {
  }

  @Override
  public void setPresenter(QuickBaseClass$BasePresenter<?, ?> presenter)
  {
    this.presenter = presenter;
  }
}
