/*
 * Runs a timed workout screen. onCreate builds a WorkoutCommons, which loads the workout and
 * handles finishing, stop confirmation, pause, resume and release, and an ExerciseTimer, which is
 * started with the activity title and holds the exercise list and speech subscription; both get
 * this activity in three roles. The view callbacks fill in the exercise name, media, narrator
 * text, timer text and pause-button label, and several interface methods do nothing. Both helper
 * fields are set only in onCreate, so every other method that reads them throws if onCreate has
 * not run.
 */
package com.sellalia.fitness.timed_workout;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.button.MaterialButton;
import com.sellalia.MEApplication;
import com.sellalia.fitness.exercises.ExerciseModel;
import com.sellalia.gym_user_ui.AppServiceAPI;

import app.main.ViewIds;
import app.di.AppComponent;
import app.ui.NoOpConsumer;
import app.workout2.ExerciseActions;
import app.workout2.ExerciseTimer;
import app.workout2.SpeechDialogController;
import app.workout2.WorkoutCommons;
import app.cardid.MediaLoader;
import app.core.ClickGuard;
import app.core.PresenterActivity;
import app.core.PresenterView;
import app.util.ViewUtils;
import dagger.internal.Preconditions;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import java.util.HashMap;
import java.util.List;

public final class TimedWorkoutActivity extends PresenterActivity<TimedWorkoutActivityMVP$Presenter> implements PresenterView, ExerciseActions, SpeechDialogController {
    /**
     * View cache keyed by view id, filled lazily by _$_findCachedViewById.
     */
    public HashMap _$_findViewCache;
    /**
     * Assigned only in onCreate; until then any read through the methods below throws an
     * uninitialized-property exception.
     */
    public ExerciseTimer mWorkoutNarratorCommons;
    /**
     * Assigned only in onCreate, before the ExerciseTimer is created; lifecycle methods forward to
     * it and throw if it is still null.
     */
    public WorkoutCommons mWorkoutCommons;

    /**
     * Only rejects a null model; nothing is added or stored on this screen.
     */
    @Override
    public void addExercise(ExerciseModel exerciseModel) {
        Intrinsics.checkNotNullParameter(exerciseModel, "exerciseModel");
        Intrinsics.checkNotNullParameter(exerciseModel, "exerciseModel");
    }

    @Override
    public void removeExercise(ExerciseModel exerciseModel) {
        Intrinsics.checkNotNullParameter(exerciseModel, "exerciseModel");
        Intrinsics.checkNotNullParameter(exerciseModel, "exerciseModel");
    }

    /**
     * This callback and several below have empty bodies, so calls to them have no effect on this
     * screen.
     */
    @Override
    public void selectExercise(ExerciseModel exerciseModel) {
    }

    @Override
    public void showTimer() {
    }

    @Override
    public void speak(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(text, "text");
    }

    @Override
    public void startListening() {
    }

    /**
     * Passes the timer's current exercise list to finishWorkout together with a callback that
     * finishes this activity, so when the activity closes is up to WorkoutCommons.
     */
    @Override
    public void stopListening() {
        WorkoutCommons workoutCommons = this.mWorkoutCommons;
        if (workoutCommons != null) {
            ExerciseTimer exerciseTimer = this.mWorkoutNarratorCommons;
            if (exerciseTimer != null) {
                // Local function object that keeps a reference to the outer activity so it can
                // call finish() when invoked.
                final class FinishAction extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        TimedWorkoutActivity.this.finish();
                        return Unit.INSTANCE;
                    }

                    public FinishAction() {
                        super(0);
                    }
                }
                workoutCommons.finishWorkout(exerciseTimer.getExercises(), new FinishAction());
            } else {
                // This call always throws; the throw null after it is never reached and only ends
                // the branch for Java's flow rules.
                Intrinsics.throwUninitializedPropertyAccessException("mWorkoutNarratorCommons");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mWorkoutCommons");
            throw null;
        }
    }

    /**
     * Returns the ExerciseTimer's list as is; it throws if called before onCreate.
     */
    @Override
    public List<ExerciseModel> getExercises() {
        ExerciseTimer exerciseTimer = this.mWorkoutNarratorCommons;
        if (exerciseTimer != null) {
            return exerciseTimer.getExercises();
        }
        Intrinsics.throwUninitializedPropertyAccessException("mWorkoutNarratorCommons");
        throw null;
    }

    /**
     * Order matters: the content view must be set before any view lookup, WorkoutCommons loads the
     * workout before the ExerciseTimer starts, and the listeners are wired after both exist.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        View decorView = window.getDecorView();
        Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
        // Applies the same system UI visibility flags as the video screen, before the content view
        // is inflated.
        decorView.setSystemUiVisibility(3846);
        setContentView(com.sellalia.R.layout.activity_workout_creater);
        this.mWorkoutCommons = new WorkoutCommons(this, this, this, getIntent(), getClickGuard());
        this.mWorkoutCommons.loadWorkout(true, true);
        Intent intent = getIntent();
        Intrinsics.checkNotNullExpressionValue(intent, "intent");
        this.mWorkoutNarratorCommons = new ExerciseTimer(this, this, this, intent, getClickGuard());
        // The timer receives the title as text at this moment; later calls to setCategory change
        // the activity title but not this value.
        this.mWorkoutNarratorCommons.start(getTitle().toString());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // If the layout has no pause button, the lookup gives null and no listener is attached.
        MaterialButton materialButton = (MaterialButton) _$_findCachedViewById(ViewIds.narrator_pause_mb);
        if (materialButton != null) {
            // Toggles playback using the label the timer's view reports. If the label is exactly
            // "Pause", it disposes the current speech subscription and relabels the button
            // "Resume". Any other label, for example "Resume", relabels it "Pause", sets
            // sessionType to 1 and subscribes to pendingSpeech again.
            final class PauseButtonAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    ExerciseTimer narratorCommons = TimedWorkoutActivity.this.mWorkoutNarratorCommons;
                    if (narratorCommons == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mWorkoutNarratorCommons");
                        throw null;
                    }
                    if (Intrinsics.areEqual(narratorCommons.view.getSubtitle(), "Pause")) {
                        // If disposing throws, the exception is swallowed and the label still
                        // switches to "Resume".
                        try {
                            Disposable disposable = narratorCommons.speechSubscription;
                            if (disposable != null) {
                                disposable.dispose();
                            }
                        } catch (Exception ignored) {
                            // a failed stop leaves the timer as it is
                        }
                        narratorCommons.view.setSubtitle("Resume");
                    } else {
                        narratorCommons.view.setSubtitle("Pause");
                        // State is set to 1 even when there is no timer source and nothing is
                        // resubscribed, and before the session can read it.
                        narratorCommons.sessionType = 1;
                        Single<Object> timerSource = narratorCommons.pendingSpeech;
                        if (timerSource != null) {
                            // Each subscribe starts a new subscription to the pending Single; both
                            // the result and any error go to the no-op consumer, so failures are
                            // silently dropped.
                            Disposable subscription = timerSource.subscribe(NoOpConsumer.INSTANCE, NoOpConsumer.INSTANCE);
                            Intrinsics.checkNotNullExpressionValue(subscription, "it");
                            // Stored so the next press on "Pause" can dispose this subscription.
                            narratorCommons.speechSubscription = subscription;
                        }
                    }
                    return Unit.INSTANCE;
                }

                public PauseButtonAction() {
                    super(0);
                }
            }
            // This listener goes through the activity's click guard, unlike the finish button
            // below, which uses a plain listener.
            ViewUtils.setGuardedClickListener(materialButton, getClickGuard(), new PauseButtonAction());
        }
        // The view is looked up as a MaterialButton and held as a Button; a missing view leaves
        // the finish action unwired.
        Button button = (MaterialButton) _$_findCachedViewById(ViewIds.narrator_finish_mb);
        if (button != null) {
            // Same finish path as stopListening and the menu item: finishWorkout with the current
            // exercises, then finish() when the callback runs.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    WorkoutCommons workoutCommons = TimedWorkoutActivity.this.mWorkoutCommons;
                    if (workoutCommons != null) {
                        ExerciseTimer exerciseTimer = TimedWorkoutActivity.this.mWorkoutNarratorCommons;
                        if (exerciseTimer != null) {
                            final class FinishButtonAction extends Lambda implements Function0 {
                                @Override
                                public Object invoke() {
                                    TimedWorkoutActivity.this.finish();
                                    return Unit.INSTANCE;
                                }

                                public FinishButtonAction() {
                                    super(0);
                                }
                            }
                            workoutCommons.finishWorkout(exerciseTimer.getExercises(), new FinishButtonAction());
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("mWorkoutNarratorCommons");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mWorkoutCommons");
                        throw null;
                    }
                }
            });
        }
        // Tapping the main frame flips the timer panel between shown and hidden.
        FrameLayout frameLayout = (FrameLayout) _$_findCachedViewById(ViewIds.main_frame_timed_fl);
        if (frameLayout != null) {
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    TimedWorkoutActivity.toggleTimerVisibility(TimedWorkoutActivity.this);
                }
            });
        }
        // The no-argument Handler posts on the current thread's looper, here the main thread. Two
        // seconds after creation the panel is toggled once, so a panel that starts visible is
        // hidden.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                TimedWorkoutActivity.toggleTimerVisibility(TimedWorkoutActivity.this);
            }
        }, 2000L);
    }

    /**
     * The home item asks for stop confirmation with a no-op callback; the add_workout item
     * finishes the workout and closes the screen; any other item goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        if (itemId != android.R.id.home) {
            if (itemId != com.sellalia.R.id.add_workout) {
                return super.onOptionsItemSelected(menuItem);
            }
            WorkoutCommons workoutCommons = this.mWorkoutCommons;
            if (workoutCommons != null) {
                ExerciseTimer exerciseTimer = this.mWorkoutNarratorCommons;
                if (exerciseTimer != null) {
                    final class MenuFinishAction extends Lambda implements Function0 {
                        @Override
                        public Object invoke() {
                            TimedWorkoutActivity.this.finish();
                            return Unit.INSTANCE;
                        }

                        public MenuFinishAction() {
                            super(0);
                        }
                    }
                    workoutCommons.finishWorkout(exerciseTimer.getExercises(), new MenuFinishAction());
                    return true;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mWorkoutNarratorCommons");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mWorkoutCommons");
            throw null;
        }
        WorkoutCommons workoutCommons2 = this.mWorkoutCommons;
        if (workoutCommons2 != null) {
            // The confirmation gets NoOpAction, so nothing further happens here once it completes,
            // unlike the back button, which then runs the back dispatcher.
            workoutCommons2.confirmStop(NoOpAction.INSTANCE);
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mWorkoutCommons");
        throw null;
    }

    /**
     * Forwards the pause to WorkoutCommons after the framework pause; it throws if onCreate did
     * not assign the field.
     */
    @Override
    public void onPause() {
        super.onPause();
        WorkoutCommons workoutCommons = this.mWorkoutCommons;
        if (workoutCommons != null) {
            workoutCommons.pause();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mWorkoutCommons");
            throw null;
        }
    }

    /**
     * Forwards the resume to WorkoutCommons after the framework resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        WorkoutCommons workoutCommons = this.mWorkoutCommons;
        if (workoutCommons != null) {
            workoutCommons.resume();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mWorkoutCommons");
            throw null;
        }
    }

    /**
     * Does not call super here: default back handling is deferred until confirmStop invokes
     * BackAction, which routes through the back dispatcher.
     */
    @Override
    public void onBackPressed() {
        WorkoutCommons workoutCommons = this.mWorkoutCommons;
        if (workoutCommons != null) {
            final class BackAction extends Lambda implements Function0 {
                @Override
                public Object invoke() {
                    TimedWorkoutActivity.runBackAction(TimedWorkoutActivity.this);
                    return Unit.INSTANCE;
                }

                public BackAction() {
                    super(0);
                }
            }
            workoutCommons.confirmStop(new BackAction());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mWorkoutCommons");
            throw null;
        }
    }

    /**
     * Releases WorkoutCommons first, then stops the timer; both fields must be set, or the method
     * throws after the framework teardown has already run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WorkoutCommons workoutCommons = this.mWorkoutCommons;
        if (workoutCommons != null) {
            workoutCommons.release();
            ExerciseTimer exerciseTimer = this.mWorkoutNarratorCommons;
            if (exerciseTimer != null) {
                exerciseTimer.stop();
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("mWorkoutNarratorCommons");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mWorkoutCommons");
        throw null;
    }

    /**
     * Writes the given text into the previous-timer view; the null check throws if the layout has
     * no such view.
     */
    @Override
    public void setQuery(String text) {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.prev_timer_tv);
        Intrinsics.checkNotNullExpressionValue(textView, "prev_timer_tv");
        textView.setText(text);
    }

    /**
     * Shows the exercise name and picks a media player from the URL. A null name becomes "null"
     * (length 4) for the emptiness check, so its view is shown. A null url throws at the check
     * below. A URL containing "YouTube" in any case goes to the WebView; any other non-empty URL
     * goes to the VideoView; an empty URL hides both.
     */
    @Override
    public void saveAnswer(String name, String url) {
        if (String.valueOf(name).length() == 0) {
            ViewUtils.hide((TextView) _$_findCachedViewById(ViewIds.narrator_ex_name_tv));
        } else {
            ViewUtils.show((TextView) _$_findCachedViewById(ViewIds.narrator_ex_name_tv));
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.narrator_ex_name_tv);
        Intrinsics.checkNotNullExpressionValue(textView2, "narrator_ex_name_tv");
        textView2.setText(name);
        Intrinsics.checkNotNull(url);
        if (url.length() > 0) {
            // Lowercased with the default locale so the "youtube" match below ignores case.
            String lowerCase = url.toLowerCase();
            Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");
            if (StringsKt.contains(lowerCase, "youtube", false)) {
                ViewUtils.show((WebView) _$_findCachedViewById(ViewIds.narrator_ex_wv));
                ViewUtils.hide((VideoView) _$_findCachedViewById(ViewIds.narrator_ex_vv));
                WebView webView2 = (WebView) _$_findCachedViewById(ViewIds.narrator_ex_wv);
                if (webView2 != null) {
                    // Only the WebView slot is filled; the VideoView stays hidden, so only one
                    // player is visible at a time.
                    MediaLoader.instance.loadMedia(webView2, url, null, null, this);
                    return;
                }
                return;
            }
            ViewUtils.show((VideoView) _$_findCachedViewById(ViewIds.narrator_ex_vv));
            ViewUtils.hide((WebView) _$_findCachedViewById(ViewIds.narrator_ex_wv));
            VideoView videoView3 = (VideoView) _$_findCachedViewById(ViewIds.narrator_ex_vv);
            if (videoView3 != null) {
                // Only the VideoView slot is filled, which mirrors the WebView branch above.
                MediaLoader.instance.loadMedia(null, url, videoView3, null, this);
                return;
            }
            return;
        }
        // An empty URL hides both players, so no stale media from an earlier exercise stays on
        // screen.
        ViewUtils.hide((VideoView) _$_findCachedViewById(ViewIds.narrator_ex_vv));
        ViewUtils.hide((WebView) _$_findCachedViewById(ViewIds.narrator_ex_wv));
    }

    @Override
    public void listen() {
    }

    @Override
    public void hideNextButton() {
    }

    @Override
    public void hideManualInput() {
    }

    /**
     * Hides the narrator text view when the text is empty and shows it otherwise, then sets the
     * text in both cases.
     */
    @Override
    public void saveName(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        if (text.length() == 0) {
            ViewUtils.hide((TextView) _$_findCachedViewById(ViewIds.narrator_tv));
        } else {
            ViewUtils.show((TextView) _$_findCachedViewById(ViewIds.narrator_tv));
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.narrator_tv);
        Intrinsics.checkNotNullExpressionValue(textView2, "narrator_tv");
        textView2.setText(text);
    }

    /**
     * Writes the pause button label, the same text getSubtitle reads back.
     */
    @Override
    public void setSubtitle(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        Button button = (MaterialButton) _$_findCachedViewById(ViewIds.narrator_pause_mb);
        Intrinsics.checkNotNullExpressionValue(button, "narrator_pause_mb");
        button.setText(text);
    }

    /**
     * An empty string hides the timer text view; any other value shows it with that text.
     */
    @Override
    public void setTitle2(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        if (text.length() == 0) {
            ViewUtils.hide((TextView) _$_findCachedViewById(ViewIds.narrator_timer_tv));
        } else {
            ViewUtils.show((TextView) _$_findCachedViewById(ViewIds.narrator_timer_tv));
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.narrator_timer_tv);
        Intrinsics.checkNotNullExpressionValue(textView2, "narrator_timer_tv");
        textView2.setText(text);
    }

    /**
     * Displays the text with every "CURRENT: " occurrence removed, e.g. "CURRENT: 00:30" shows
     * "00:30", but passes the original, unstripped text to updateTimer. A null text is shown as
     * null and still forwarded.
     */
    @Override
    public void showError(String text) {
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.current_timer_tv);
        Intrinsics.checkNotNullExpressionValue(textView, "current_timer_tv");
        textView.setText(text != null ? StringsKt.replace(text, "CURRENT: ", "", false) : null);
        WorkoutCommons workoutCommons = this.mWorkoutCommons;
        if (workoutCommons != null) {
            workoutCommons.updateTimer(text);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mWorkoutCommons");
            throw null;
        }
    }

    /**
     * The title must be non-null while the model may be null; both go straight to openExercise.
     */
    @Override
    public void updateExercise(ExerciseModel exerciseModel, String title) {
        Intrinsics.checkNotNullParameter(title, "title");
        WorkoutCommons workoutCommons = this.mWorkoutCommons;
        if (workoutCommons != null) {
            workoutCommons.openExercise(exerciseModel, title);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("mWorkoutCommons");
            throw null;
        }
    }

    /**
     * Sets the activity title; the timer was started with the title as it stood in onCreate.
     */
    @Override
    public void setCategory(String text) {
        setTitle(text);
    }

    /**
     * Reads the pause button's current label, so callers see "Pause", "Resume" or whatever text
     * the layout set initially.
     */
    @Override
    public String getSubtitle() {
        Button button = (MaterialButton) _$_findCachedViewById(ViewIds.narrator_pause_mb);
        Intrinsics.checkNotNullExpressionValue(button, "narrator_pause_mb");
        return button.getText().toString();
    }

    /**
     * Only rejects a null url; the value is not used.
     */
    @Override
    public void setFilter(String url) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(url, "url");
    }

    /**
     * Builds the presenter by hand from the application's component. It creates the presenter with
     * the API and a click guard, gives it this activity as both context and activity, and stores
     * it. It then sets the activity's clickGuard from a second component call and attaches the
     * view last, because getPresenter reads the field assigned just before.
     */
    @Override
    public void setupViews() {
        Intrinsics.checkNotNullParameter(this, "activity");
        Intrinsics.checkNotNullParameter(this, "context");
        AppComponent appComponent = MEApplication.fromActivity(this).getAppComponent();
        // A missing component makes throw null raise a NullPointerException, so setup stops here.
        if (appComponent == null) {
            throw null;
        }
        Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
        AppServiceAPI api = appComponent.getAppServiceApi();
        Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable component method");
        ClickGuard quickClickGuard = appComponent.getQuickClickGuard();
        Preconditions.checkNotNull(quickClickGuard, "Cannot return null from a non-@Nullable component method");
        TimedWorkoutActivityMVP$Presenter presenter = new TimedWorkoutActivityMVP$Presenter(api, quickClickGuard);
        Preconditions.checkNotNull(appComponent.getLocalStore(), "Cannot return null from a non-@Nullable component method");
        Preconditions.checkNotNull(this, "Cannot return null from a non-@Nullable @Provides method");
        presenter.mContext = this;
        Preconditions.checkNotNull(this, "Cannot return null from a non-@Nullable @Provides method");
        presenter.mActivity = this;
        this.presenter = presenter;
        // A second call to the component; whether it returns the same guard the presenter got
        // depends on the component's scoping.
        ClickGuard activityClickGuard = appComponent.getQuickClickGuard();
        Preconditions.checkNotNull(activityClickGuard, "Cannot return null from a non-@Nullable component method");
        clickGuard = activityClickGuard;
        getPresenter().attachView(this);
    }

    /**
     * Same lazy cache as the video screen: stored nulls are looked up again on each call, so a
     * view that is absent stays absent.
     */
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * Static entry used by BackAction so the dispatcher's back handling runs only after stop is
     * confirmed.
     */
    public static final void runBackAction(TimedWorkoutActivity timedWorkoutActivity) {
        timedWorkoutActivity.getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Uses View visibility constants: VISIBLE (0) becomes GONE (8), and any other state, including
     * INVISIBLE, becomes VISIBLE. A missing timer layout leaves the method without doing anything.
     */
    public static final void toggleTimerVisibility(TimedWorkoutActivity timedWorkoutActivity) {
        int visibility;
        LinearLayout linearLayout = (LinearLayout) timedWorkoutActivity._$_findCachedViewById(ViewIds.timer_ll);
        if (linearLayout != null && linearLayout.getVisibility() == 0) {
            visibility = 8;
        } else if (linearLayout == null) {
            return;
        } else {
            visibility = 0;
        }
        linearLayout.setVisibility(visibility);
    }
}
