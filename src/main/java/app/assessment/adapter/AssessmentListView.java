/*
 * Contract the presenter uses to drive the list screen: toggling a progress indicator and passing
 * loaded assessment models for display.
 */
package app.assessment.adapter;

import com.sellalia.firebase.collections.UserAssessmentCollection;

import app.core.PresenterView;

import java.util.ArrayList;

public abstract interface AssessmentListView
  extends PresenterView
{
  public abstract void hideProgress();

  public abstract void showAssessments(ArrayList<UserAssessmentCollection.Model> paramArrayList);

  public abstract void showProgress();
}
