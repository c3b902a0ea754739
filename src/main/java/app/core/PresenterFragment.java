package app.core;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dallazo.quicktools.QuickBaseClass;

import java.lang.ref.WeakReference;

/**
 * Base fragment that stores the presenter handed over by setPresenter and detaches from it in onDestroy.
 */
public abstract class PresenterFragment extends Fragment implements PresenterView
{
  public QuickBaseClass.BasePresenter<?, ?> presenter;

  public abstract void initViews();

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Detach the view from the presenter before dropping it
    QuickBaseClass.BasePresenter<?, ?> localBasePresenter = this.presenter;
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
  public void onDestroyView()
  {
    super.onDestroyView();
    // onStartView is an empty hook that subclasses override.
    onStartView();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    initViews();
  }

  public void onStartView()
  {
  }

  @Override
  public void setPresenter(QuickBaseClass.BasePresenter<?, ?> presenter)
  {
    this.presenter = presenter;
  }
}
