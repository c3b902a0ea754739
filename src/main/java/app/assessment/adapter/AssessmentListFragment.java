/*
 * Shows the stored assessments of the user keyed by the SOCIAL_UID preference in a single-column
 * list, lets rows be deleted, and starts a new assessment from the toolbar. onActivityCreated
 * calls initViews, which builds the presenter, click guard and adapter and attaches this view to
 * the presenter; only then is the RecyclerView wired up. onResume asks the presenter to load
 * assessments, and the presenter answers through showProgress, hideProgress and showAssessments,
 * which stores the list on the adapter's companion. Deletion writes straight to Firestore and
 * reloads through the presenter on success. Views are found through a per-fragment id cache that
 * onDestroyView clears.
 */
package app.assessment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.MEApplication;
import com.sellalia.R;
import com.sellalia.firebase.collections.UserAssessmentCollection;
import com.sellalia.fitness.assessment.AssessmentActivity;
import com.sellalia.fitness.assessment.assessment_list.AssessmentListFragmentMVP;

import app.ViewIds;
import app.assessments.ActivityErrorHandler;
import app.assessments.CallbackSuccessHandler;
import app.cardid.DialogHelper;
import app.core.ClickGuard;
import app.core.PresenterFragment2;
import app.di.AppComponent;

import app.util.ViewUtils;
import dagger.internal.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class AssessmentListFragment
  extends PresenterFragment2<AssessmentListFragmentMVP.Presenter>
  implements AssessmentListView, AssessmentAdapter.AssessmentClickHandler
{
  /**
   * Maps view ids to views found in the current view hierarchy; it is created lazily by
   * _$_findCachedViewById and emptied in onDestroyView so views from a destroyed layout are not
   * reused.
   */
  public HashMap _$_findViewCache;
  /**
   * Assigned only in initViews; every later read checks for null and throws an
   * uninitialized-property exception, so initViews must run before the list is shown or the
   * toolbar menu is used.
   */
  public AssessmentAdapter adapter;

  // other menu items are not handled here
  public static final boolean consumeMenuItem(AssessmentListFragment paramAssessmentListFragment, MenuItem paramMenuItem)
  {
    return false;
  }

  public void _$_clearFindViewByIdCache()
  {
    HashMap localHashMap = this._$_findViewCache;
    if (localHashMap != null) {
      localHashMap.clear();
    }
  }

  @Override
  public void deleteAssessment(UserAssessmentCollection.Model paramModel)
  {
    // The Firestore document id is whatever getTrackedDT returns, converted with String.valueOf
    // and then trimmed, so a value of 12345 deletes document "12345".
    String str = String.valueOf(paramModel.getTrackedDT());
    FragmentActivity localFragmentActivity = requireActivity();
    // reloads the list once the document is deleted
    final class RefreshOnSuccess
      extends Lambda<Unit>
      implements Function0<Unit>
    {
      @Override
      public Unit invoke()
      {
        ((AssessmentListFragmentMVP.Presenter)AssessmentListFragment.this.getPresenter()).loadAssessments();
        return Unit.INSTANCE;
      }

      RefreshOnSuccess()
      {
        super(0);
      }
    }
    RefreshOnSuccess localRefreshOnSuccess = new RefreshOnSuccess();
    // The path is REPORTS, then the SOCIAL_UID preference value, then ASSESSMENT, so only that
    // user's assessment subcollection is touched.
    CollectionReference localCollectionReference = FirebaseFirestore.getInstance().collection("REPORTS").document(ViewUtils.getPreference("SOCIAL_UID")).collection("ASSESSMENT");
    Task<Void> localTask = localCollectionReference.document(StringsKt.trim((CharSequence)str).toString()).delete();
    CallbackSuccessHandler<Void> localCallbackSuccessHandler = new CallbackSuccessHandler<>(localRefreshOnSuccess);
    // Both listeners run on the main thread, so the reload and the error display can touch views
    // directly; a failed delete does not reload the list.
    localTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, localCallbackSuccessHandler);
    ActivityErrorHandler localActivityErrorHandler = new ActivityErrorHandler(localFragmentActivity);
    localTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, localActivityErrorHandler);
  }

  @Override
  public void hideProgress()
  {
    // Null when the fragment has no view yet, in which case nothing is hidden.
    ProgressBar localProgressBar = (ProgressBar)_$_findCachedViewById(ViewIds.al_pb);
    if (localProgressBar != null) {
      ViewUtils.hide(localProgressBar);
    }
  }

  @Override
  public void initViews()
  {
    FragmentActivity localFragmentActivity = requireActivity();
    AppComponent localAppComponent = MEApplication.fromActivity(localFragmentActivity).getAppComponent();
    FragmentActivity localActivity = requireActivity();
    Context localContext = requireContext();
    // Each value taken from the component is checked for null before use, failing fast with the
    // given message.
    Preconditions.checkBuilderRequirement(localAppComponent, AppComponent.class);
    ClickGuard localClickGuard = localAppComponent.getQuickClickGuard();
    Preconditions.checkNotNull(localClickGuard, "Cannot return null from a non-@Nullable component method");
    this.clickGuard = localClickGuard;
    // The presenter is given the fragment's context and activity directly, and must be stored in
    // this.presenter before getPresenter is called at the end of this method.
    AssessmentListFragmentMVP.Presenter localPresenter = new AssessmentListFragmentMVP.Presenter();
    Preconditions.checkNotNull(localAppComponent.getLocalStore(), "Cannot return null from a non-@Nullable component method");
    Preconditions.checkNotNull(localContext, "Cannot return null from a non-@Nullable @Provides method");
    localPresenter.mContext = localContext;
    Preconditions.checkNotNull(localActivity, "Cannot return null from a non-@Nullable @Provides method");
    localPresenter.mActivity = localActivity;
    this.presenter = localPresenter;
    Preconditions.checkNotNull(this, "Cannot return null from a non-@Nullable @Provides method");
    localClickGuard = localAppComponent.getQuickClickGuard();
    Preconditions.checkNotNull(localClickGuard, "Cannot return null from a non-@Nullable component method");
    // The adapter gets this fragment as its AssessmentClickHandler plus a click guard from the
    // component, so row clicks come back to this fragment.
    this.adapter = new AssessmentAdapter(this, localClickGuard);
    ((AssessmentListFragmentMVP.Presenter)getPresenter()).attachView(this);
  }

  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    // Must run before the adapter is read below; otherwise the null check throws.
    initViews();
    AssessmentListFragmentMVP.Presenter localPresenter = (AssessmentListFragmentMVP.Presenter)getPresenter();
    RecyclerView localRecyclerView1 = (RecyclerView)_$_findCachedViewById(ViewIds.al_rv);
    // Span count 1, orientation 1 (vertical) and no reversal give a plain single-column vertical
    // list.
    localRecyclerView1.setLayoutManager((RecyclerView.LayoutManager)new GridLayoutManager(localPresenter.getContext(), 1, 1, false));
    localRecyclerView1.setHasFixedSize(true);
    // With no item animator, notifyDataSetChanged redraws rows without change animations.
    localRecyclerView1.setItemAnimator(null);
    RecyclerView localRecyclerView = (RecyclerView)_$_findCachedViewById(ViewIds.al_rv);
    AssessmentAdapter localAssessmentAdapter = this.adapter;
    if (localAssessmentAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mAssessmentListAdapter");
    }
    localRecyclerView.setAdapter((RecyclerView.Adapter)localAssessmentAdapter);
  }

  public View _$_findCachedViewById(int paramInt)
  {
    if (this._$_findViewCache == null) {
      this._$_findViewCache = new HashMap();
    }
    View localView1 = (View)this._$_findViewCache.get(Integer.valueOf(paramInt));
    // A missing entry, or a null stored by an earlier failed lookup, triggers a fresh
    // findViewById; before the fragment has a view the method returns null and caches nothing.
    if (localView1 == null)
    {
      View localView2 = getView();
      if (localView2 == null) {
        return null;
      }
      localView1 = localView2.findViewById(paramInt);
      this._$_findViewCache.put(Integer.valueOf(paramInt), localView1);
    }
    return localView1;
  }

  @Override
  public void showAssessments(ArrayList<UserAssessmentCollection.Model> paramArrayList)
  {
    // A non-empty list shows the RecyclerView and hides the empty-state message; an empty list
    // does the reverse.
    if (paramArrayList.size() > 0)
    {
      ViewUtils.show((RecyclerView)_$_findCachedViewById(ViewIds.al_rv));
      TextView localTextView = (TextView)_$_findCachedViewById(ViewIds.empty_al_msg_tv);
      if (localTextView != null) {
        ViewUtils.hide(localTextView);
      }
    }
    else
    {
      ViewUtils.hide((RecyclerView)_$_findCachedViewById(ViewIds.al_rv));
      ViewUtils.show((TextView)_$_findCachedViewById(ViewIds.empty_al_msg_tv));
    }
    AssessmentAdapter localAssessmentAdapter = this.adapter;
    if (localAssessmentAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mAssessmentListAdapter");
    }
    // The models are kept on the adapter's companion, a static slot shared by all adapter
    // instances, which the toolbar handler also reads to decide whether a new assessment may
    // start.
    AssessmentAdapter.Companion.setMAssessmentModelObjects(paramArrayList);
    ((RecyclerView.Adapter)localAssessmentAdapter).notifyDataSetChanged();
    RecyclerView localRecyclerView = (RecyclerView)_$_findCachedViewById(ViewIds.al_rv);
    localAssessmentAdapter = this.adapter;
    if (localAssessmentAdapter == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mAssessmentListAdapter");
    }
    // The adapter is set again after the data change, which rebinds every row.
    localRecyclerView.setAdapter((RecyclerView.Adapter)localAssessmentAdapter);
  }

  public AssessmentListFragment()
  {
    super(R.layout.fragment_assessment_list);
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
    // Detaching the adapter drops the RecyclerView's reference to it; the cache is then cleared so
    // a recreated view is looked up afresh.
    RecyclerView localRecyclerView = (RecyclerView)_$_findCachedViewById(ViewIds.al_rv);
    if (localRecyclerView != null) {
      localRecyclerView.setAdapter(null);
    }
    _$_clearFindViewByIdCache();
  }

  @Override
  public void onResume()
  {
    // Loading on every resume refreshes the list after returning from AssessmentActivity or any
    // other screen.
    super.onResume();
    ((AssessmentListFragmentMVP.Presenter)getPresenter()).loadAssessments();
  }

  @Override
  public void onViewCreated(View paramView, Bundle paramBundle)
  {
    // Each toolbar step re-finds the toolbar inside the app bar; the app bar lookup result is used
    // without a check, so the layout must contain it.
    Toolbar localToolbar = (Toolbar)_$_findCachedViewById(ViewIds.al_app_bar).findViewById(ViewIds.toolbar);
    if (localToolbar != null) {
      localToolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
    }
    localToolbar = (Toolbar)_$_findCachedViewById(ViewIds.al_app_bar).findViewById(ViewIds.toolbar);
    if (localToolbar != null) {
      localToolbar.setNavigationOnClickListener(new View.OnClickListener()
      {
        @Override
        public final void onClick(View paramAnonymousView)
        {
          // The navigation icon acts like the system back button of the hosting activity.
          AssessmentListFragment.this.requireActivity().onBackPressed();
        }
      });
    }
    localToolbar = (Toolbar)_$_findCachedViewById(ViewIds.al_app_bar).findViewById(ViewIds.toolbar);
    if (localToolbar != null) {
      localToolbar.inflateMenu(R.menu.assessment_list_menu);
    }
    localToolbar = (Toolbar)_$_findCachedViewById(ViewIds.al_app_bar).findViewById(ViewIds.toolbar);
    if (localToolbar != null) {
      localToolbar.setTitle((CharSequence)"Assessment List");
    }
    localToolbar = (Toolbar)_$_findCachedViewById(ViewIds.al_app_bar).findViewById(ViewIds.toolbar);
    if (localToolbar != null) {
      localToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener()
      {
        @Override
        public final boolean onMenuItemClick(MenuItem paramAnonymousMenuItem)
        {
          // Only the add_report item returns true, including the case where the alert is shown
          // instead of opening a screen; every other item returns false.
          int i = paramAnonymousMenuItem.getItemId();
          boolean bool = true;
          if (i != R.id.add_report)
          {
            AssessmentListFragment.consumeMenuItem(AssessmentListFragment.this, paramAnonymousMenuItem);
            bool = false;
          }
          else
          {
            if (AssessmentListFragment.this.adapter == null) {
              Intrinsics.throwUninitializedPropertyAccessException("mAssessmentListAdapter");
            }
            Collection localCollection = AssessmentAdapter.Companion.getMAssessmentModelObjects();
            Intent localIntent;
            // an empty list may always start an assessment; otherwise a positive assessmentCount is required
            if (localCollection != null && localCollection.size() == 0)
            {
              localIntent = new Intent(AssessmentListFragment.this.requireActivity(), AssessmentActivity.class);
            }
            else
            {
              // The assessmentCount preference gates further assessments: "" or "0" shows the
              // alert for 4000 ms and stays here, while "2" opens AssessmentActivity. A null model
              // list also reaches this check.
              if (ViewUtils.getPreference("assessmentCount").length() <= 0
                      || Integer.parseInt(ViewUtils.getPreference("assessmentCount")) <= 0)
              {
                FragmentActivity localFragmentActivity = AssessmentListFragment.this.requireActivity();
                DialogHelper.INSTANCE.showTimedPositiveAlert(localFragmentActivity, "<font color='red'><b>FORGEFIT CLUB USER FEATURE</b></font><br><br><p><b>PLEASE VISIT THE GYM TO SUBSCRIBE FOR AN ASSESSMENT</b></p><br><br><p><i>the following feature allows you to perform a one on one assessment with a coach at the gym. The coach will then check your assessment and accordingly will create a full workout routine designed for you!</i></p>", 4000L);
                return bool;
              }
              localIntent = new Intent(AssessmentListFragment.this.requireActivity(), AssessmentActivity.class);
            }
            AssessmentListFragment.this.startActivity(localIntent);
          }
          return bool;
        }
      });
    }
  }

  @Override
  public void showProgress()
  {
    ProgressBar localProgressBar = (ProgressBar)_$_findCachedViewById(ViewIds.al_pb);
    if (localProgressBar != null) {
      ViewUtils.show(localProgressBar);
    }
  }
}
