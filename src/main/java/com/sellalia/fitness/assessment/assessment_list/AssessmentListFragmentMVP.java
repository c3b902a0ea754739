/*
 * Shows the user's assessments. Presenter.loadAssessments puts up the progress and queries the
 * ASSESSMENT subcollection. On the main thread it then either hands the results, through
 * AssessmentsMapper, to the view, or only hides the progress. The view is read again before every
 * use because the presenter holds it weakly.
 */
package com.sellalia.fitness.assessment.assessment_list;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.dallazo.quicktools.QuickBaseClass;

import app.assessments.AssessmentsMapper;
import app.assessments.ErrorForwarder;
import app.assessments.ErrorHandlerLambda;
import app.assessments.NullCheckedSuccessHandler;
import app.assessment.adapter.AssessmentListView;
import app.util.ViewUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Loads up to 200 documents from the ASSESSMENT collection under the REPORTS document keyed by
 * S0("SOCIAL_UID"), and passes them to the view.
 */
public final class AssessmentListFragmentMVP {
public static final class Presenter extends QuickBaseClass.BasePresenter<AssessmentListView, Object> {
    /**
     * attachView must have run first, since the activity comes from the attached view.
     */
    public final void loadAssessments() {
        AssessmentListView view = (AssessmentListView) getView();
        // The view may be detached at any point, so every view call is null-checked and simply
        // skipped when there is none.
        if (view != null) {
            view.showProgress();
        }
        Activity activity = getActivity();

        // Hides the progress and shows the loaded assessments.
        final class SuccessAction extends Lambda<Unit> implements Function1<ArrayList, Unit> {
            SuccessAction() {
                // The argument is the function's arity: one parameter here, none for
                // FailureAction.
                super(1);
            }

            @Override
            public Unit invoke(ArrayList assessmentItems) {
                // A null list throws NullPointerException before any view is touched.
                Intrinsics.checkNotNullParameter(assessmentItems, "assessmentItems");
                AssessmentListView progressView = (AssessmentListView) Presenter.this.getView();
                if (progressView != null) {
                    progressView.hideProgress();
                }
                // The view is fetched again instead of reused, so a view collected between the two
                // calls is skipped as well.
                AssessmentListView listView = (AssessmentListView) Presenter.this.getView();
                if (listView != null) {
                    listView.showAssessments(assessmentItems);
                }
                return Unit.INSTANCE;
            }
        }

        // Hides the progress when the assessments could not be loaded.
        final class FailureAction extends Lambda<Unit> implements Function0<Unit> {
            FailureAction() {
                super(0);
            }

            @Override
            public Unit invoke() {
                AssessmentListView progressView = (AssessmentListView) Presenter.this.getView();
                if (progressView != null) {
                    progressView.hideProgress();
                }
                return Unit.INSTANCE;
            }
        }

        // Both actions are inner classes, so they read the view through this presenter when they
        // run, not now.
        SuccessAction successAction = new SuccessAction();
        FailureAction failureAction = new FailureAction();
        // Throws before any query starts if getActivity() returned null.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(successAction, "successAction");
        Intrinsics.checkNotNullParameter(failureAction, "failureAction");
        // The mapper gets a fresh, empty list together with the success action.
        AssessmentsMapper assessmentsMapper = new AssessmentsMapper(new ArrayList(), successAction);
        // The failure path also carries the activity along with the failure action.
        ErrorHandlerLambda errorHandler = new ErrorHandlerLambda(failureAction, activity);
        try {
            // The user's document is keyed by the SOCIAL_UID preference.
            Query collection = FirebaseFirestore.getInstance().collection("REPORTS").document(ViewUtils.getPreference("SOCIAL_UID")).collection("ASSESSMENT");
            // The check throws if the value is null; its message is the text of the source
            // expression.
            Intrinsics.checkNotNullExpressionValue(collection, "FirebaseFirestore.getIns\u2026.collection(\"ASSESSMENT\")");
            // Firestore applies orderBy before limit whatever the call order, so this yields the
            // 200 newest by InsertDT.
            Task<QuerySnapshot> task = collection.limit(200L).orderBy("InsertDT", Query.Direction.DESCENDING).get();
            // Both listeners run on the main thread, so the success and failure actions can touch
            // views directly.
            task.addOnSuccessListener(TaskExecutors.MAIN_THREAD, new NullCheckedSuccessHandler<>(assessmentsMapper));
            task.addOnFailureListener(TaskExecutors.MAIN_THREAD, new ErrorForwarder(errorHandler));
            Intrinsics.checkNotNullExpressionValue(task, "getCollectionReference()\u2026{ e -> failureAction(e) }");
        } catch (Exception e) {
            ViewUtils.logException(e);
        }
    }
}
}
