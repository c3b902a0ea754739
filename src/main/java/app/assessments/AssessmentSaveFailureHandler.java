/*
 * When a task fails, this saves the model's data array and tracked date-time into the user's
 * ASSESSMENT subcollection under REPORTS. The document is keyed by the tracked date-time and
 * stamped with the current time, and the incoming exception is not used. Both outcomes of that
 * write close the dialog. Success then runs the callback; failure logs the write's own exception
 * and shows the internet error alert when an activity exists.
 */
package app.assessments;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import app.cardid.DialogHelper;
import app.util.ViewUtils;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.Timestamp;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.MEApplication;
import com.sellalia.R;
import com.sellalia.firebase.collections.UserAssessmentCollection;

import java.util.Date;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class AssessmentSaveFailureHandler implements OnFailureListener {
    /**
     * Supplies the document ID and the dataArray and trackDT fields, so a second save with the
     * same tracked date-time replaces the earlier document.
     */
    public final UserAssessmentCollection.Model $model;
    public final AlertDialog $dialog;
    public final Function0 $callback;
    public final Activity $activity;

    public AssessmentSaveFailureHandler(UserAssessmentCollection.Model $model, AlertDialog $dialog, Function0 $callback, Activity $receiver) {
        this.$model = $model;
        this.$dialog = $dialog;
        this.$callback = $callback;
        this.$activity = $receiver;
    }

    @Override
    public final void onFailure(Exception it) {
        // Writes the assessment into the user's report collection
        Task<Void> task = FirebaseFirestore.getInstance().collection("REPORTS").document(ViewUtils.getPreference("SOCIAL_UID")).collection("ASSESSMENT").document(this.$model.getTrackedDT()).set(MapsKt.mapOf(new Pair[]{new Pair<>("dataArray", this.$model.getDataArray()), new Pair<>("trackDT", this.$model.getTrackedDT()), new Pair<>("InsertDT", new Timestamp(new Date()))}));
        task.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                // The dismiss comes before the callback, so the callback sees the dialog already
                // closed.
                $dialog.dismiss();
                $callback.invoke();
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public final void onFailure(Exception e) {
                // The dialog closes on this path too, so it is not left open after either outcome,
                // but the callback is not run here.
                $dialog.dismiss();
                ViewUtils.logException(e);
                Activity activity = $activity;
                if (activity != null) {
                    DialogHelper.INSTANCE.showTimedNegativeAlert(activity, MEApplication.getAppContext().getString(R.string.error_internet), 2000L);
                }

            }
        });
    }
}
