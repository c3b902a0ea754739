/*
 * Handles a tap on one entry of the models list by submitting the current exercise together with
 * that entry. A tap dismisses the dialog passed in and shows a non-cancelable progress dialog. It
 * then asks the details view model to submit the exercise, passing three callbacks. The failure
 * and success callbacks each close the progress dialog and show a timed alert. The contribute
 * callback instead opens a new-exercise dialog whose save action is ContributionSavedAction. Every
 * callback reaches the fragment through the WorkoutsLoadedAction held here.
 */
package app.exercise.details;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.ViewIds;
import app.store.itemdetails.ItemListAdapter.OnItemClickListener;
import app.cardid.DialogHelper;
import common.InflateUtils;
import app.usecases.LoadExercisesUseCase;
import app.workout2.NewExerciseDialog;

import com.sellalia.R;
import com.sellalia.repositories.fitness.Model2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ExerciseAddClickListener implements OnItemClickListener {
    /**
     * Dialog closed first on every tap, before the progress dialog opens.
     */
    public final Dialog $progressDialog;
    /**
     * Entries in list order; the tapped position indexes into this list.
     */
    public final ArrayList<Model2> models;
    public final ExerciseDetailsFragment.WorkoutsLoadedAction this$0;

    /**
     * The first parameter is the WorkoutsLoadedAction that supplies the fragment and exercise
     * model, not a dialog.
     */
    public ExerciseAddClickListener(ExerciseDetailsFragment.WorkoutsLoadedAction workoutPickerDialog, Dialog dialog, ArrayList<Model2> arrayList) {
        this.this$0 = workoutPickerDialog;
        this.$progressDialog = dialog;
        this.models = arrayList;
    }

    @Override
    public void onItemClick(View view, int i) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.$progressDialog.dismiss();
        Activity activity = this.this$0.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        String message = "Adding...";
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(message, "message");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        View inflate = layoutInflater.inflate(R.layout.dialog_progress_without_cancel, null);
        builder.setView(inflate);
        // Not cancelable, so back or outside taps leave it open; the failure and success callbacks
        // are what dismiss it.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        Intrinsics.checkNotNullExpressionValue(dialog, "dialog.create()");
        Window window = dialog.getWindow();
        if (window != null) {
            InflateUtils.setWindowBackground(0, window);
        }
        Intrinsics.checkNotNullExpressionValue(inflate, "dialogView");
        TextView textView = (TextView) inflate.findViewById(ViewIds.progress_msg_desc);
        Intrinsics.checkNotNullExpressionValue(textView, "dialogView.progress_msg_desc");
        // Text goes into the custom layout's progress_msg_desc view, which the check above
        // requires to exist.
        textView.setText(message);
        dialog.show();
        // i must be a valid index into models, otherwise ArrayList.get throws while the progress
        // dialog is already showing. The leading true flag and the fragment's exercise model are
        // passed straight to submitExercise, and the two dialog-holding callbacks share the same
        // progress dialog.
        ExerciseDetailsFragment.detailsViewModelOf(this.this$0.fragment).submitExercise(true, this.models.get(i), this.this$0.exerciseModel, new FailureCallback(this, dialog), new SuccessCallback(this, dialog), new ContributeCallback(this));
    }

    /**
     * Runs with the error: closes the progress dialog and shows the error message as a negative
     * alert for 3000; a null message is shown as the text null by String.valueOf.
     */
    static final class FailureCallback extends Lambda<Unit> implements Function1<Throwable, Unit> {
        final ExerciseAddClickListener listener;
        final AlertDialog dialog;

        FailureCallback(ExerciseAddClickListener listener, AlertDialog dialog) {
            super(1);
            this.listener = listener;
            this.dialog = dialog;
        }

        @Override
        public Unit invoke(Throwable error) {
            Intrinsics.checkNotNullParameter(error, "it");
            this.dialog.dismiss();
            DialogHelper helper = DialogHelper.INSTANCE;
            FragmentActivity activity = this.listener.this$0.fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            helper.showTimedNegativeAlert(activity, String.valueOf(error.getMessage()), 3000L);
            return Unit.INSTANCE;
        }
    }

    /**
     * Closes the progress dialog and shows a fixed positive alert; the result value is only
     * null-checked and not otherwise read.
     */
    static final class SuccessCallback extends Lambda<Unit> implements Function1<LoadExercisesUseCase.LoadExercisesResult, Unit> {
        final ExerciseAddClickListener listener;
        final AlertDialog dialog;

        SuccessCallback(ExerciseAddClickListener listener, AlertDialog dialog) {
            super(1);
            this.listener = listener;
            this.dialog = dialog;
        }

        @Override
        public Unit invoke(LoadExercisesUseCase.LoadExercisesResult response) {
            Intrinsics.checkNotNullParameter(response, "it");
            this.dialog.dismiss();
            DialogHelper helper = DialogHelper.INSTANCE;
            FragmentActivity activity = this.listener.this$0.fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            helper.showTimedPositiveAlert(activity, "The exercise has been added", 2000L);
            return Unit.INSTANCE;
        }
    }

    /**
     * Opens NewExerciseDialog for the fragment's exercise model, with ContributionSavedAction as
     * the action run on save. It holds no dialog, so it leaves the progress dialog as it is.
     */
    static final class ContributeCallback extends Lambda<Unit> implements Function1<LoadExercisesUseCase.LoadExercisesResult, Unit> {
        final ExerciseAddClickListener listener;

        ContributeCallback(ExerciseAddClickListener listener) {
            super(1);
            this.listener = listener;
        }

        @Override
        public Unit invoke(LoadExercisesUseCase.LoadExercisesResult response) {
            Intrinsics.checkNotNullParameter(response, "response");
            NewExerciseDialog exerciseDialog = NewExerciseDialog.INSTANCE;
            FragmentActivity activity = this.listener.this$0.fragment.requireActivity();
            Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
            Context context = this.listener.this$0.fragment.requireContext();
            Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
            exerciseDialog.show(activity, context, ExerciseDetailsFragment.getExerciseModel(this.listener.this$0.fragment), new ContributionSavedAction(this));
            return Unit.INSTANCE;
        }
    }
}
