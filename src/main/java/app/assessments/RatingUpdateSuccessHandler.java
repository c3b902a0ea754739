/*
 * After an earlier task succeeds, adds the given rating to the STORE_ITEMS document for the id and
 * raises its ratingCount by one, both as server-side increments. Success closes the dialog and
 * runs the callback. Failure logs the exception, may show the internet error alert, and closes the
 * dialog without running the callback.
 */
package app.assessments;

import kotlin.collections.MapsKt;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;

public final class RatingUpdateSuccessHandler<TResult> implements OnSuccessListener<Void> {
    public final String id;
    public final float rating;
    public final AlertDialog dialog;
    public final Function0 callback;
    public final Activity $activity;

    public RatingUpdateSuccessHandler(String id, float rating, AlertDialog dialog, Function0 callback, Activity $receiver) {
        this.id = id;
        this.rating = rating;
        this.dialog = dialog;
        this.callback = callback;
        this.$activity = $receiver;
    }

    @Override
    public void onSuccess(Void it) {
        String id = this.id;
        // The float widens to double for FieldValue.increment: 4.5f stays 4.5, but 3.7f becomes
        // 3.700000047683716.
        double rating = (double) this.rating;
        RatingSuccessAction successAction = new RatingSuccessAction(this);
        Activity $receiver = this.$activity;
        RatingFailureAction failureAction = new RatingFailureAction(this);
        // Adds the rating to the item's total and counts one more rating
        Task<Void> task = FirebaseFirestore.getInstance().collection("STORE_ITEMS").document(id).update(MapsKt.mapOf(new Pair[]{new Pair<>("rating", FieldValue.increment(rating)), new Pair<>("ratingCount", FieldValue.increment(1L))}));
        SuccessCallbackHandler successHandler = new SuccessCallbackHandler<>(successAction);
        task.addOnSuccessListener(successHandler);
        // An update on a missing document fails, so that case also reaches this handler and then
        // the dialog-closing failure action.
        ToastFailureHandler failureHandler = new ToastFailureHandler($receiver, failureAction);
        task.addOnFailureListener(failureHandler);
    }
}
