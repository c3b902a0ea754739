/*
 * Saves the star rating from the rating dialog onto the signed-in user's purchase record and
 * starts the follow-up UI. Invoking it reads the rating bar and shows a progress dialog. It then
 * updates USERS/SOCIAL_UID/ITEMS_PURCHASED/item id with the id, the rating and rated set to true.
 * On the main thread, success goes to RatingUpdateSuccessHandler, which is given the
 * ThankYouDialogAction. Failure goes to ErrorDismissListener, which is given the progress dialog.
 */
package app.store.itemdetails;

import androidx.appcompat.app.AlertDialog;
import app.util.ViewUtils;
import kotlin.collections.MapsKt;

import android.view.View;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.FragmentActivity;

import com.app.ViewIds;
import app.cardid.DialogHelper;
import app.assessments.ErrorDismissListener;
import app.assessments.RatingUpdateSuccessHandler;
import app.stats.StoreRepository;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.FirebaseFirestore;
import com.sellalia.MEApplication;
import com.sellalia.R;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RatingSubmitAction extends Lambda<Unit> implements Function0<Unit> {
    public final ItemDetailsFragment fragment;
    public final StoreRepository.StoreItem storeItem;
    public final View dialogView;
    public final AlertDialog dialog;

    public RatingSubmitAction(ItemDetailsFragment itemDetailsFragment, StoreRepository.StoreItem storeItem, View view, AlertDialog dialog) {
        super(0);
        this.fragment = itemDetailsFragment;
        this.storeItem = storeItem;
        this.dialogView = view;
        this.dialog = dialog;
    }

    @Override
    public Unit invoke() {
        // itemId is turned into text because Firestore document IDs are strings; the same text is
        // also written as the id field.
        String id = String.valueOf(this.storeItem.itemId);
        View dialogView = this.dialogView;
        AppCompatRatingBar arb = (AppCompatRatingBar) dialogView.findViewById(ViewIds.rating_rating_arb);
        // The rating is stored as the float the bar reports, so a value such as 3.5 is kept as-is.
        float rating = arb.getRating();
        FragmentActivity activity = this.fragment.requireActivity();
        ThankYouDialogAction successAction = new ThankYouDialogAction(this);
        // store the rating on the purchased item of the signed-in user
        DialogHelper dialogHelper = DialogHelper.INSTANCE;
        String title = MEApplication.getAppContext().getString(R.string.rating);
        AlertDialog loadingDialog = dialogHelper.showProgressDialog(activity, title);
        CollectionReference purchases = FirebaseFirestore.getInstance().collection("USERS").document(ViewUtils.getPreference("SOCIAL_UID")).collection("ITEMS_PURCHASED");
        DocumentReference itemDocument = purchases.document(id);
        Pair[] fields = new Pair[3];
        fields[0] = new Pair<>("id", id);
        fields[1] = new Pair<>("rating", rating);
        fields[2] = new Pair<>("rated", Boolean.TRUE);
        // update() only changes an existing document; if the purchase document does not exist, the
        // task fails and the failure listener runs.
        Task<Void> updateTask = itemDocument.update(MapsKt.mapOf(fields));
        RatingUpdateSuccessHandler successHandler = new RatingUpdateSuccessHandler<>(id, rating, loadingDialog, successAction, activity);
        updateTask.addOnSuccessListener(TaskExecutors.MAIN_THREAD, successHandler);
        ErrorDismissListener failureListener = new ErrorDismissListener(loadingDialog, activity);
        updateTask.addOnFailureListener(TaskExecutors.MAIN_THREAD, failureListener);
        return Unit.INSTANCE;
    }
}
