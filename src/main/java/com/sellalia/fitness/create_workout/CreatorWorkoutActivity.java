/*
 * Screen for building a workout. onCreate creates the ExerciseAdapter and a WorkoutCommons, then
 * asks WorkoutCommons to load the workout with LoadWorkoutAction on success and LoadFailureAction
 * on failure. LoadWorkoutAction wires the list, the toolbar, the title and notes fields and the
 * banner ad. The ExerciseActions methods send deletions through a confirmation, additions through
 * a progress dialog and ExerciseDetailsViewModel.submitExercise, and opening or saving through
 * WorkoutCommons. Both fields are null until onCreate, and each checked read of them throws
 * UninitializedPropertyAccessException before then.
 */
package com.sellalia.fitness.create_workout;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.sellalia.R;
import com.sellalia.fitness.exercises.ExerciseModel;
import com.sellalia.fitness.normal_workout.YoutubeVideoActivity;

import app.tools.database.screens.BaseActivity;
import app.core.ClickGuard;
import app.fitness.ViewIds;
import app.cardid.DialogHelper;
import app.usecases.LoadExercisesUseCase;
import app.creator.watcher.ContributeExerciseAction;
import app.creator.watcher.CreatorNotesWatcher;
import app.creator.watcher.CreatorTitleWatcher;
import app.creator.watcher.FinishActivityAction;
import app.creator.watcher.NoOpListener;
import app.exercise.details.ExerciseDetailsViewModel;
import app.workout2.ExerciseActions;
import app.workout2.ExerciseAdapter;
import app.workout2.LongPressHintAction;
import app.workout2.NewExerciseDialog;
import app.workout2.WorkoutCommons;
import app.util.ViewUtils;
import common.InflateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class CreatorWorkoutActivity extends BaseActivity implements ExerciseActions {
    /**
     * Maps view ids to found views; created on first use by findCachedViewById.
     */
    public HashMap _$_findViewCache;
    /**
     * Holds the live exercise list that getExercises returns and that save and remove hand to
     * WorkoutCommons.
     */
    public ExerciseAdapter exercisesAdapter;
    public WorkoutCommons workoutCommons;
    /**
     * Resolved on the first getValue from this activity's ViewModelStore with its default factory,
     * so the view model is kept across recreation of the activity; only addExercise uses it.
     */
    public final Lazy viewModel$delegate = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(ExerciseDetailsViewModel.class), new ViewModelStoreProvider(this), new DefaultViewModelFactoryProvider(this));

    /**
     * Static accessor for the nested action classes; it throws if onCreate has not yet set the
     * adapter.
     */
    public static final ExerciseAdapter getExercisesAdapter(CreatorWorkoutActivity creatorWorkoutActivity) {
        ExerciseAdapter exerciseAdapter = creatorWorkoutActivity.exercisesAdapter;
        if (exerciseAdapter != null) {
            return exerciseAdapter;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mExercisesAdapter");
        throw null;
    }

    public static final WorkoutCommons getWorkoutCommons(CreatorWorkoutActivity creatorWorkoutActivity) {
        WorkoutCommons workoutCommons = creatorWorkoutActivity.workoutCommons;
        if (workoutCommons != null) {
            return workoutCommons;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mWorkoutCommons");
        throw null;
    }

    /**
     * Goes through the dispatcher instead of this.onBackPressed, which would re-enter the override
     * below and ask for confirmation again; with no callback registered, the dispatcher falls back
     * to the default back handling.
     */
    public static final void invokeBackPressed(CreatorWorkoutActivity creatorWorkoutActivity) {
        creatorWorkoutActivity.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Returns a view by id and looks it up only once. A missing view is stored as null, and get
     * reports that as absent, so the lookup is repeated on each call.
     */
    public View findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Returns the adapter's own list, so changes made by callers show up in the adapter.
     */
    @Override
    public List<ExerciseModel> getExercises() {
        ExerciseAdapter exerciseAdapter = this.exercisesAdapter;
        if (exerciseAdapter != null) {
            return exerciseAdapter.exercises;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mExercisesAdapter");
        throw null;
    }

    @Override
    public void listen() {
    }

    @Override
    public void setCategory(String str) {
        // String.valueOf turns a null category into the title "null".
        setTitle(String.valueOf(str));
    }

    @Override
    public void setFilter(String str) {
        // Throws if the url is null; otherwise it opens YoutubeVideoActivity with the url as the
        // "url" extra.
        Intrinsics.checkNotNullParameter(str, "url");
        Intent intent = new Intent(this, YoutubeVideoActivity.class);
        intent.putExtra("url", str);
        startActivity(intent);
    }

    @Override
    public void removeExercise(ExerciseModel exerciseModel) {
        // Only asks for confirmation here; the exercise is removed later by RemoveExerciseAction,
        // and only if the dialog runs that action.
        DialogHelper instance = DialogHelper.INSTANCE;
        String string = getString(R.string.delete_exercise);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.delete_exercise)");
        DialogHelper.showConfirmationAlertDefaults$default(instance, this, this, string, new RemoveExerciseAction(this, exerciseModel), null, null, null, 112);
    }

    @Override
    public void onBackPressed() {
        // The default back navigation runs only if confirmStop invokes BackPressedAction.
        WorkoutCommons workoutCommons = this.workoutCommons;
        if (workoutCommons != null) {
            workoutCommons.confirmStop(new BackPressedAction(this));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mWorkoutCommons");
            throw null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_creator_workout);
        // The adapter must exist before loading starts, because LoadWorkoutAction attaches it to
        // the list; the next statement creates WorkoutCommons and starts loading straight away.
        this.exercisesAdapter = new ExerciseAdapter(this);
        (this.workoutCommons = new WorkoutCommons(this, this, this, getIntent(), new ClickGuard())).loadWorkout(false, false, new LoadWorkoutAction(this), new LoadFailureAction(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.workout_creator_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        // The home item appears once LoadWorkoutAction enables home-as-up; NoOpAction means
        // confirmStop gets nothing further to run here.
        if (itemId == android.R.id.home) {
            WorkoutCommons workoutCommons = this.workoutCommons;
            if (workoutCommons != null) {
                workoutCommons.confirmStop(NoOpAction.INSTANCE);
                return true;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mWorkoutCommons");
            throw null;
        } else if (itemId != R.id.add_exercise) {
            if (itemId != R.id.add_workout) {
                return super.onOptionsItemSelected(menuItem);
            }
            // Saving passes the adapter's current list; FinishAction closes the activity when
            // finishWorkout invokes it.
            WorkoutCommons saveCommons = this.workoutCommons;
            if (saveCommons != null) {
                ExerciseAdapter exerciseAdapter = this.exercisesAdapter;
                if (exerciseAdapter != null) {
                    saveCommons.finishWorkout(exerciseAdapter.exercises, new FinishAction(this));
                    return true;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mExercisesAdapter");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mWorkoutCommons");
            throw null;
        } else {
            // add_exercise does not open anything directly; it runs a LongPressHintAction through
            // the actionRunner of WorkoutCommons.
            WorkoutCommons addCommons = this.workoutCommons;
            if (addCommons != null) {
                addCommons.actionRunner.run(new LongPressHintAction(addCommons));
                return true;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mWorkoutCommons");
            throw null;
        }
    }

    /**
     * Callback for confirmStop from onBackPressed; invoke delegates to run, which does the default
     * back navigation.
     */
    public static final class BackPressedAction extends Lambda<Unit> implements Function0<Unit> {
        final CreatorWorkoutActivity this$0;

        BackPressedAction(CreatorWorkoutActivity creatorWorkoutActivity) {
            super(0);
            this.this$0 = creatorWorkoutActivity;
        }

        @Override
        public Unit invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            CreatorWorkoutActivity.invokeBackPressed(this.this$0);
        }
    }

    /**
     * Completion callback for finishWorkout; it closes the activity.
     */
    public static final class FinishAction extends Lambda<Unit> implements Function0<Unit> {
        final CreatorWorkoutActivity this$0;

        FinishAction(CreatorWorkoutActivity creatorWorkoutActivity) {
            super(0);
            this.this$0 = creatorWorkoutActivity;
        }

        @Override
        public Unit invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            this.this$0.finish();
        }
    }

    /**
     * Failure callback for loadWorkout. It shows a single-action alert with a fixed message, and
     * its action is a FinishActivityAction for this activity.
     */
    public static final class LoadFailureAction extends Lambda<Unit> implements Function0<Unit> {
        final CreatorWorkoutActivity this$0;

        LoadFailureAction(CreatorWorkoutActivity creatorWorkoutActivity) {
            super(0);
            this.this$0 = creatorWorkoutActivity;
        }

        @Override
        public Unit invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            DialogHelper instance = DialogHelper.INSTANCE;
            CreatorWorkoutActivity creatorWorkoutActivity = this.this$0;
            instance.showOneActionAlert(creatorWorkoutActivity, creatorWorkoutActivity, "We couldn't retrieve the workout. The workout probably does not exist anymore", false, new FinishActivityAction(creatorWorkoutActivity));
        }
    }

    /**
     * Success callback for loadWorkout, where all view setup happens, so none of these views are
     * wired if loading fails.
     */
    public static final class LoadWorkoutAction extends Lambda<Unit> implements Function0<Unit> {
        final CreatorWorkoutActivity this$0;

        LoadWorkoutAction(CreatorWorkoutActivity creatorWorkoutActivity) {
            super(0);
            this.this$0 = creatorWorkoutActivity;
        }

        @Override
        public Unit invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            // The adapter is the one created in onCreate; getExercisesAdapter throws if it is
            // still null.
            RecyclerView recyclerView = (RecyclerView) this.this$0.findCachedViewById(ViewIds.workout_creator_exercises_rv);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "workout_creator_exercises_rv");
            ViewUtils.setupRecyclerView(this.this$0, recyclerView, CreatorWorkoutActivity.getExercisesAdapter(this.this$0));
            CreatorWorkoutActivity creatorWorkoutActivity = this.this$0;
            // Enabling home-as-up after setting the toolbar is what routes its home item to
            // onOptionsItemSelected as android.R.id.home.
            creatorWorkoutActivity.setSupportActionBar((Toolbar) creatorWorkoutActivity.findCachedViewById(ViewIds.cw_toolbar));
            ActionBar actionBar = this.this$0.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
            // A "type" extra marks an intent that fills the screen from its "name", "comment" and
            // "exercises" extras.
            if (this.this$0.getIntent().hasExtra("type")) {
                EditText editText = (EditText) this.this$0.findCachedViewById(ViewIds.workout_title_et);
                if (editText != null) {
                    editText.setText(this.this$0.getIntent().getStringExtra("name"));
                }
                EditText editText2 = (EditText) this.this$0.findCachedViewById(ViewIds.workout_note_et);
                if (editText2 != null) {
                    editText2.setText(this.this$0.getIntent().getStringExtra("comment"));
                }
                ExerciseAdapter exercisesAdapter = CreatorWorkoutActivity.getExercisesAdapter(this.this$0);
                ArrayList parcelableArrayListExtra = this.this$0.getIntent().getParcelableArrayListExtra("exercises");
                // When "type" is present the "exercises" extra must be too, or checkNotNull
                // throws.
                Intrinsics.checkNotNull(parcelableArrayListExtra);
                // The workout type read from WorkoutCommons becomes the adapter's mode.
                int workoutType = CreatorWorkoutActivity.getWorkoutCommons(this.this$0).workoutType;
                if (exercisesAdapter == null) {
                    throw null;
                }
                Intrinsics.checkNotNullParameter(parcelableArrayListExtra, "exercisesItems");
                // The intent's list replaces the adapter's list, and notifyDataSetChanged redraws
                // every row.
                exercisesAdapter.exercises = parcelableArrayListExtra;
                exercisesAdapter.mode = workoutType;
                exercisesAdapter.notifyDataSetChanged();
            }
            // The watchers are added only after the prefill, so the setText calls above do not
            // trigger them.
            EditText editText3 = (EditText) this.this$0.findCachedViewById(ViewIds.workout_title_et);
            if (editText3 != null) {
                editText3.addTextChangedListener(new CreatorTitleWatcher(this.this$0));
            }
            EditText editText4 = (EditText) this.this$0.findCachedViewById(ViewIds.workout_note_et);
            if (editText4 != null) {
                editText4.addTextChangedListener(new CreatorNotesWatcher(this.this$0));
            }
            // Ads are initialized first, then a banner request with default settings is loaded
            // into adView.
            MobileAds.initialize(this.this$0, NoOpListener.instance);
            ((AdView) this.this$0.findCachedViewById(ViewIds.adView)).loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Passes the adapter's list and the chosen model to the removeExercise method of
     * WorkoutCommons.
     */
    @Override
    public void selectExercise(ExerciseModel exerciseModel) {
        Intrinsics.checkNotNullParameter(exerciseModel, "exerciseModel");
        WorkoutCommons workoutCommons = this.workoutCommons;
        if (workoutCommons != null) {
            ExerciseAdapter exerciseAdapter = this.exercisesAdapter;
            if (exerciseAdapter != null) {
                workoutCommons.removeExercise(exerciseAdapter.exercises, exerciseModel);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mExercisesAdapter");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mWorkoutCommons");
            throw null;
        }
    }

    @Override
    public void addExercise(ExerciseModel exerciseModel) {
        Intrinsics.checkNotNullParameter(exerciseModel, "exerciseModel");
        // The exercise goes into the list and is redrawn at once, before submission starts.
        ExerciseAdapter exerciseAdapter = this.exercisesAdapter;
        if (exerciseAdapter != null) {
            Intrinsics.checkNotNullParameter(exerciseModel, "exercisesItems");
            exerciseAdapter.exercises.add(exerciseModel);
            exerciseAdapter.notifyDataSetChanged();
            Intrinsics.checkNotNullParameter(this, "activity");
            Intrinsics.checkNotNullParameter("Adding Exercise", "message");
            // Builds a progress dialog with the "Adding Exercise" text; setCancelable(false) means
            // the user cannot close it, so closing it is left to the callbacks passed below.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View inflate = getLayoutInflater().inflate(R.layout.dialog_progress_without_cancel, null);
            builder.setView(inflate);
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
            textView.setText("Adding Exercise");
            // submitExercise gets three callbacks: DismissOnErrorAction and DismissOnResultAction
            // only close the dialog, while AddExerciseAction also opens the new exercise dialog.
            dialog.show();
            ((ExerciseDetailsViewModel) this.viewModel$delegate.getValue()).submitExercise(false, null, exerciseModel, new DismissOnErrorAction(dialog), new DismissOnResultAction(dialog), new AddExerciseAction(this, exerciseModel, dialog));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mExercisesAdapter");
        throw null;
    }

    /**
     * Result callback from submitExercise. It closes the progress dialog first and then shows
     * NewExerciseDialog for the same model, with a ContributeExerciseAction for this activity.
     */
    public static final class AddExerciseAction extends Lambda<Unit> implements Function1<LoadExercisesUseCase.LoadExercisesResult, Unit> {
        final AlertDialog $dialog;
        final ExerciseModel $exerciseModel;
        final CreatorWorkoutActivity this$0;

        AddExerciseAction(CreatorWorkoutActivity creatorWorkoutActivity, ExerciseModel exerciseModel, AlertDialog dialog) {
            super(1);
            this.this$0 = creatorWorkoutActivity;
            this.$exerciseModel = exerciseModel;
            this.$dialog = dialog;
        }

        @Override
        public Unit invoke(LoadExercisesUseCase.LoadExercisesResult result) {
            run(result);
            return Unit.INSTANCE;
        }

        public final void run(LoadExercisesUseCase.LoadExercisesResult result) {
            Intrinsics.checkNotNullParameter(result, "it");
            this.$dialog.dismiss();
            NewExerciseDialog newExerciseDialog = NewExerciseDialog.INSTANCE;
            CreatorWorkoutActivity creatorWorkoutActivity = this.this$0;
            newExerciseDialog.show(creatorWorkoutActivity, creatorWorkoutActivity, this.$exerciseModel, new ContributeExerciseAction(creatorWorkoutActivity));
        }
    }

    /**
     * Runs only after the delete confirmation shown by removeExercise.
     */
    public static final class RemoveExerciseAction extends Lambda<Unit> implements Function0<Unit> {
        final ExerciseModel $exerciseModel;
        final CreatorWorkoutActivity this$0;

        RemoveExerciseAction(CreatorWorkoutActivity creatorWorkoutActivity, ExerciseModel exerciseModel) {
            super(0);
            this.this$0 = creatorWorkoutActivity;
            this.$exerciseModel = exerciseModel;
        }

        @Override
        public Unit invoke() {
            run();
            return Unit.INSTANCE;
        }

        public final void run() {
            // Removal is done by the adapter's own removeExercise on the model that was confirmed.
            CreatorWorkoutActivity.getExercisesAdapter(this.this$0).removeExercise(this.$exerciseModel);
        }
    }

    /**
     * The title must be non-null; the model and title are handed to openExercise of
     * WorkoutCommons.
     */
    @Override
    public void updateExercise(ExerciseModel exerciseModel, String str) {
        Intrinsics.checkNotNullParameter(str, "title");
        WorkoutCommons workoutCommons = this.workoutCommons;
        if (workoutCommons != null) {
            workoutCommons.openExercise(exerciseModel, str);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mWorkoutCommons");
            throw null;
        }
    }

    @Override
    public void setQuery(String str) {
    }

    @Override
    public void showError(String str) {
    }
}
