/*
 * Runs a narrated workout screen driven by touch and voice. onCreate builds a WorkoutCommons,
 * which loads the workout and handles stop, pause, resume and finish, and an ExerciseTimer, which
 * runs the narration. It then attaches guarded click handlers and registers itself as the
 * VoiceRecognizer callback. Buttons, keys and spoken results all change the timer's shared flags
 * (speechEnabled, paused, timerRunning, secondsLeft). The helpers call back into the view methods
 * here, which update text views found through a per-activity view cache.
 */
package com.sellalia.fitness.virtual_workout;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.sellalia.MEApplication;
import com.sellalia.R;
import com.sellalia.fitness.exercises.ExerciseModel;
import com.sellalia.gym_user_ui.AppServiceAPI;

import app.ViewIds;
import app.core.ClickGuard;
import app.core.PresenterActivity;
import app.core.PresenterView;
import app.di.AppComponent;
import app.cardid.MediaLoader;
import app.util.ViewUtils;
import app.speech.ReleaseSpeechAction;
import app.speech.RunnableAction;
import app.speech.SpeechListener;
import app.speech.VoiceRecognizer;
import app.workout.manual.ManualInputResetAction;
import app.workout.manual.ManualNextAction;
import app.workout.manual.ManualWorkoutStopAction;
import app.workout2.AskConfirmationAction;
import app.workout2.ExerciseActions;
import app.workout2.ExerciseTimer;
import app.workout2.NoOpAction;
import app.workout2.RunWrappedCallback;
import app.workout2.RunnableCallback;
import app.workout2.SpeakListeningAction;
import app.workout2.SpeechDialogController;
import app.workout2.WorkoutCommons;
import dagger.internal.Preconditions;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import unnamed.InvokeLambda;

public final class VirtualWorkoutActivity extends PresenterActivity<VirtualWorkoutActivityMVP.Presenter> implements PresenterView, SpeechListener, ExerciseActions, SpeechDialogController {
    /**
     * Created in setupViews rather than onCreate; onCreate sets its callbackRef, key presses and
     * the voice button start it, and onDestroy posts its release.
     */
    public VoiceRecognizer mVoiceViewer;
    /**
     * Created lazily by findCachedViewById; it maps view ids to views found in the current layout.
     */
    public HashMap<Integer, View> viewCache;
    /**
     * Created in onCreate and released in onDestroy; it also receives every pause, resume, stop
     * confirmation and exercise open from this screen.
     */
    public WorkoutCommons mWorkoutCommons;
    /**
     * The narration timer whose flags are the state shared by the manual buttons and onResult.
     */
    public ExerciseTimer mWorkoutNarratorCommons;

    public static final void onBackPressedDefault(VirtualWorkoutActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Static accessor used by the click lambdas here and by NarratorClickListener to reach the
     * timer.
     */
    public static final ExerciseTimer getWorkoutNarratorCommons(VirtualWorkoutActivity activity) {
        return activity.mWorkoutNarratorCommons;
    }

    /**
     * Builds the presenter by hand from the application's component. Each getter result goes
     * through Preconditions.checkNotNull, so a component method returning null stops setup with a
     * NullPointerException carrying the given message.
     */
    @Override
    public void setupViews() {
        AppComponent appComponent = MEApplication.fromActivity(this).getAppComponent();
        // A missing component fails here, before any dependency is read from it.
        if (appComponent == null) {
            throw new NullPointerException();
        }
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        AppServiceAPI api = appComponent.getAppServiceApi();
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable component method");
        ClickGuard presenterClickGuard = appComponent.getQuickClickGuard();
        Preconditions.checkNotNull(presenterClickGuard, "Cannot return null from a non-@Nullable component method");
        VirtualWorkoutActivityMVP.Presenter presenter = new VirtualWorkoutActivityMVP.Presenter(api, presenterClickGuard);
        Preconditions.checkNotNull(appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(this, "Cannot return null from a non-@Nullable @Provides method");
        // The presenter gets this activity both as its activity and as its context.
        presenter.mActivity = this;
        Preconditions.checkNotNull(this, "Cannot return null from a non-@Nullable @Provides method");
        presenter.mContext = this;
        this.presenter = presenter;
        // A second getQuickClickGuard call supplies the activity's own guard, separate from the
        // one handed to the presenter.
        ClickGuard clickGuard = appComponent.getQuickClickGuard();
        Preconditions.checkNotNull(clickGuard, "Cannot return null from a non-@Nullable component method");
        this.clickGuard = clickGuard;

        // Later code dereferences mVoiceViewer without a null check, so it must exist before
        // onCreate's final line and before onDestroy.
        mVoiceViewer = new VoiceRecognizer();
        getPresenter().attachView(this);
    }

    /**
     * The error text replaces the current-timer view and is also handed to WorkoutCommons as its
     * timer text.
     */
    @Override
    public void showError(String error) {
        ((TextView) findCachedViewById(ViewIds.current_timer_tv)).setText(error);
        mWorkoutCommons.updateTimer(error);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_workout);

        ViewUtils.prepareWindow(this);
        // Sends volume changes to the music stream, though onKeyDown consumes both volume keys to
        // start listening instead.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The activity is passed three times, once for each role the helper calls back into.
        mWorkoutCommons = new WorkoutCommons(this, this, this,
                getIntent(), getClickGuard()
        );
        // mask 12: the last two arguments take their default values
        mWorkoutCommons.loadWorkout(true, true);

        mWorkoutNarratorCommons = new ExerciseTimer(this,this, this,
                getIntent(), getClickGuard());
        // Narration starts with the activity title as it is at this point; setCategory can change
        // the title later.
        mWorkoutNarratorCommons.start(getTitle().toString());
        Toolbar toolbar = (Toolbar) findCachedViewById(ViewIds.workout_creator_toolbar);
        setSupportActionBar(toolbar);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }

        TextView narratorExNameTv = (TextView) findCachedViewById(ViewIds.narrator_ex_name_tv);
        // Each control is null-checked, so a layout without it simply gets no handler.
        if (narratorExNameTv != null) {
            ViewUtils.setGuardedClickListener(narratorExNameTv, getClickGuard(), new NarratorClickListener(0, this));
        }

        MaterialButton voiceCommandMb = (MaterialButton) findCachedViewById(ViewIds.voice_command_mb);
        if (voiceCommandMb != null) {
            ViewUtils.setGuardedClickListener(voiceCommandMb, getClickGuard(), new NarratorClickListener(1, this));
        }

        MaterialButton manualInputMb = (MaterialButton) findCachedViewById(ViewIds.manual_input_mb);
        if (manualInputMb != null) {
            ViewUtils.setGuardedClickListener(manualInputMb, getClickGuard(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ExerciseTimer narratorCommons = getWorkoutNarratorCommons(VirtualWorkoutActivity.this);
                    String manualInput = ((EditText) findCachedViewById(ViewIds.manual_input_et)).getText().toString();
                    ManualInputResetAction completion = new ManualInputResetAction(VirtualWorkoutActivity.this);
                    // only numeric input is taken; the first value fills the first slot, the next one the second
                    if (manualInput.length() > 0 && StringsKt.toIntOrNull(manualInput) != null) {
                        // The first number fills lastTitle and sets speechEnabled, and the second
                        // fills lastText and sets paused. Typing "12" and then "8" posts
                        // InvokeLambda(0) and then InvokeLambda(1). A third number is ignored,
                        // because both flags are already set.
                        if (!narratorCommons.speechEnabled) {
                            narratorCommons.lastTitle = manualInput;
                            narratorCommons.speechEnabled = true;
                            // The completion is posted to the timer's main handler, so it runs
                            // after this click handler returns.
                            narratorCommons.mainHandler.post(new RunnableCallback(new InvokeLambda(0, completion)));
                        } else if (!narratorCommons.paused) {
                            narratorCommons.lastText = manualInput;
                            narratorCommons.paused = true;
                            narratorCommons.mainHandler.post(new RunnableCallback(new InvokeLambda(1, completion)));
                        }
                    }
                    return Unit.INSTANCE;
                }
            });
        }

        MaterialButton manualNextMb = (MaterialButton) findCachedViewById(ViewIds.manual_next_mb);
        if (manualNextMb != null) {
            ViewUtils.setGuardedClickListener(manualNextMb, getClickGuard(), new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    ExerciseTimer narratorCommons = getWorkoutNarratorCommons(VirtualWorkoutActivity.this);
                    ManualNextAction completion = new ManualNextAction(VirtualWorkoutActivity.this);
                    // Same flag that the spoken NEXT command sets; the completion is posted to run
                    // afterwards.
                    narratorCommons.timerRunning = true;
                    narratorCommons.mainHandler.post(new RunnableCallback(new RunWrappedCallback(completion)));
                    return Unit.INSTANCE;
                }
            });
        }

        // Holds the activity weakly, so the recognizer's reference alone does not keep a destroyed
        // activity reachable.
        mVoiceViewer.callbackRef = new WeakReference<>(this);
    }

    @Override
    public void onBackPressed() {
        // Back is routed through WorkoutCommons' stop confirmation, with ManualWorkoutStopAction
        // as the follow-up.
        mWorkoutCommons.confirmStop(new ManualWorkoutStopAction(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing the recognizer is posted to its handler, so it runs after onDestroy returns;
        // the timer and workout are stopped right away.
        mVoiceViewer.mainHandler.post(new RunnableAction(new ReleaseSpeechAction(mVoiceViewer)));
        mWorkoutNarratorCommons.stop();
        mWorkoutCommons.release();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key code returns true, including unlisted ones, so no key reaches the default
        // handling. Back takes the same confirmation path as onBackPressed.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:   // start listening for a voice command
            case KeyEvent.KEYCODE_VOLUME_DOWN:
            case KeyEvent.KEYCODE_HEADSETHOOK:
                mVoiceViewer.startListening();
                break;
            case KeyEvent.KEYCODE_BACK: // on back confirm stopping the workout
                mWorkoutCommons.confirmStop(new ManualWorkoutStopAction(this));
                break;
        }
        return true;
    }
    @Override
    public void onResult(@NonNull String command) {
        ExerciseTimer narratorCommons = mWorkoutNarratorCommons;
        try {
            if ("SKIP".equals(command.toUpperCase())) {
                // Clears the seconds left on the current exercise.
                narratorCommons.secondsLeft = 0L;
            } else if ("NEXT".equals(command.toUpperCase())) {
                narratorCommons.timerRunning = true;
            } else {
                // While a slot is still empty, a yes-reply confirms the pending value by marking
                // the first empty slot filled.
                if (("YES".equals(command.toUpperCase()) || "YUP".equals(command.toUpperCase()))
                        && (!narratorCommons.paused || !narratorCommons.speechEnabled)) {
                    if (!narratorCommons.speechEnabled) {
                        narratorCommons.speechEnabled = true;
                    } else if (!narratorCommons.paused) {
                        narratorCommons.paused = true;
                    }
                    return;
                }
                // A no-reply while a slot is empty posts SpeakListeningAction on the timer's
                // handler, so the prompt is spoken again.
                if (("NO".equals(command.toUpperCase()) || "NOPE".equals(command.toUpperCase()))
                        && (!narratorCommons.paused || !narratorCommons.speechEnabled)) {
                    narratorCommons.mainHandler.post(new RunnableCallback(new SpeakListeningAction(narratorCommons)));
                    return;
                }
                // A reply that is neither a command word nor yes/no is spoken back as not
                // understood when both slots are filled or it is not an integer. Otherwise, for
                // example "15" while speechEnabled is false, it is posted to
                // AskConfirmationAction, and a later "yes" sets speechEnabled.
                if (narratorCommons.paused && narratorCommons.speechEnabled || StringsKt.toIntOrNull(command) == null) {
                    narratorCommons.speakText("I didn't get that", NoOpAction.INSTANCE);
                } else {
                    narratorCommons.mainHandler.post(new RunnableCallback(new AskConfirmationAction(narratorCommons, command)));
                }
            }
        } catch (Exception ignored) {
            // commands that fail to apply are dropped
        }
    }

    /**
     * Pausing and resuming are forwarded to WorkoutCommons so it follows the activity lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        mWorkoutCommons.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWorkoutCommons.resume();
    }


    /**
     * Reuses the workout creator menu, retitling add_workout as FINISH and removing add_exercise.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.workout_creator_menu, menu);
        MenuItem item = menu == null ? null : menu.findItem(R.id.add_workout);
        if (item != null)
            item.setTitle("FINISH");
        if (menu != null)
            menu.removeItem(R.id.add_exercise);
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Home asks to confirm stopping, with a follow-up that does nothing.
            mWorkoutCommons.confirmStop(DismissAction.INSTANCE);
            return true;
        } else if (id == R.id.add_workout) {
            // mask 2: the boolean argument takes its default value
            mWorkoutCommons.finishWorkout(mWorkoutNarratorCommons.getExercises(), new FinishAction());
            // The exercises come from the narration timer; FinishAction closes the activity once
            // WorkoutCommons runs it.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void setFilter(@NonNull String url) {

    }

    /**
     * Shows the query text in the previous-timer view.
     */
    @Override
    public void setQuery(String query) {
        ((TextView) findCachedViewById(ViewIds.prev_timer_tv)).setText(query);
    }

    @Override
    public void setCategory(String category) {
        setTitle(category);
    }

    @Override
    public void addExercise(@NonNull ExerciseModel exerciseModel) {
    }

    @Override
    public void setSubtitle(@NonNull String exerciseName) {

    }

    /**
     * The narrator view is hidden for empty text and shown otherwise; the text is set either way.
     */
    @Override
    public void saveName(@NonNull String timeStr) {
        if(timeStr.length()==0){
            ViewUtils.hide((TextView) findCachedViewById(ViewIds.narrator_tv));
        }else{
            ViewUtils.show((TextView) findCachedViewById(ViewIds.narrator_tv));
        }
        ((TextView) findCachedViewById(ViewIds.narrator_tv)).setText(timeStr);
    }

    /**
     * Same hide-or-show rule as saveName, applied to the narrator timer view.
     */
    @Override
    public void setTitle2(@NonNull String timeText) {
        if(timeText.length()==0){
            ViewUtils.hide((TextView) findCachedViewById(ViewIds.narrator_timer_tv));
        }else{
            ViewUtils.show((TextView) findCachedViewById(ViewIds.narrator_timer_tv));
        }
        ((TextView) findCachedViewById(ViewIds.narrator_timer_tv)).setText(timeText);
    }


    @Override
    public String getSubtitle() {
        return "";
    }
    @Override
    public void hideNextButton() {
        ViewUtils.hide((MaterialButton) findCachedViewById(ViewIds.manual_next_mb));
    }


    /**
     * String.valueOf turns a null name into "null", which has length 4, so the name view is shown
     * for a null name.
     */
    @Override
    public void saveAnswer(String nextExercise, String nextExerciseUrl) {
        if(String.valueOf(nextExercise).length()==0){
            ViewUtils.hide((TextView) findCachedViewById(ViewIds.narrator_ex_name_tv));
        }else{
            ViewUtils.show((TextView) findCachedViewById(ViewIds.narrator_ex_name_tv));
        }
        ((TextView) findCachedViewById(ViewIds.narrator_ex_name_tv)).setText(nextExercise);
        // The image loads only for a non-empty URL and a present view; with an empty URL, whatever
        // image was loaded before stays.
        if(nextExerciseUrl.length()>0){
            ImageView narratorExIv = ((ImageView) findCachedViewById(ViewIds.narrator_ex_iv));
            if(narratorExIv!=null)
                // mask 32: the boolean argument takes its default value
                MediaLoader.INSTANCE.loadMedia(null, nextExerciseUrl, null, narratorExIv, this);
        }


    }

    @Override
    public List<ExerciseModel> getExercises() {
        return mWorkoutNarratorCommons.getExercises();
    }

    @Override
    public void removeExercise(ExerciseModel model) {

    }

    @Override
    public void selectExercise(@NonNull ExerciseModel model) {

    }

    /**
     * The category string is passed to WorkoutCommons as the exercise's name argument.
     */
    @Override
    public void updateExercise(ExerciseModel model, @NonNull String category) {
        mWorkoutCommons.openExercise(model,category);
    }

    @Override
    public void showTimer() {
        ViewUtils.show((MaterialButton) findCachedViewById(ViewIds.manual_next_mb));
    }

    /**
     * Writes the text into the listening view and makes that view visible.
     */
    @Override
    public void speak(@NonNull String text) {
        ((TextView) findCachedViewById(ViewIds.listening_to_tv)).setText(text);
        ViewUtils.show((TextView) findCachedViewById(ViewIds.listening_to_tv));
    }

    /**
     * Looks the id up in viewCache first and calls findViewById only on a miss, storing the
     * result.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A missing view is stored as null, which reads back as a miss, so absent ids are looked
        // up again on every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Shows the manual input row; hideManualInput hides it again.
     */
    @Override
    public void startListening(){
        ViewUtils.show((LinearLayout) findCachedViewById(ViewIds.manual_input_ll));
    }
    @Override
    public void hideManualInput(){
        ViewUtils.hide((LinearLayout) findCachedViewById(ViewIds.manual_input_ll));

    }


    /**
     * Starts the recognizer, the same call the voice button and volume keys make.
     */
    @Override
    public void listen() {
        mVoiceViewer.startListening();
    }
    @Override
    public void stopListening() {

    }

    /**
     * Finish callback passed to finishWorkout; being an inner class, it closes the enclosing
     * activity.
     */
    private final class FinishAction extends Lambda<Unit> implements Function0<Unit> {

        FinishAction() {
            super(0);
        }

        @Override
        public Unit invoke() {
            finish();
            return Unit.INSTANCE;
        }
    }
}
