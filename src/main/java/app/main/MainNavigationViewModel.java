/*
 * Keeps one instance of each main tab fragment plus the fragment currently shown, held in a
 * ViewModel so the references outlive the activity across configuration changes. addFragment and
 * the tag lookups work on the activity's support FragmentManager. selectTab records the chosen tab
 * and hands the current and target fragments to a caller-supplied completion that does the actual
 * swap. It then marks the target as active. The fragment fields and activeFragment must all be set
 * before selectTab is called for a known tab. Choosing the profile tab also starts a reload of the
 * workout statistics.
 */
package app.main;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;

import app.exercises.ui.ExercisesFragment;
import app.garbevel.GarbeVelFragment;
import app.profile.HistoryWorkoutsCoroutine;
import app.profile.ProfileFragment;
import app.profile.StatsRenderer;
import app.profile.StatsViewModel;
import com.sellalia.fitness.measurement_tracker.MeasurementTrackerFragment;
import app.workout.description.WorkoutPlansFragment;
import app.workout.history.WorkoutsHistoryFragment;

import com.sellalia.R;

import androidx.lifecycle.ViewModelKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MainNavigationViewModel extends ViewModel {
    /**
     * Fragment handed to completion as the one to hide on the next selectTab call; null here makes
     * every known tab throw.
     */
    public Fragment activeFragment;
    public ExercisesFragment mExercisesFragment;
    public GarbeVelFragment mGarbeVelFragment;
    public MeasurementTrackerFragment mTrackerFragment;
    public WorkoutPlansFragment mWorkoutPlansFragment;
    public ProfileFragment mProfileFragment;
    public WorkoutsHistoryFragment mWorkoutsHistoryFragment;
    /**
     * Tab recorded by the last selectTab call, including unknown tags; starts as the workout plans
     * tab.
     */
    public String selectedTab = "WORKOUT_PLANS_TAB";

    /**
     * Adds fragment to the container under tag and hides current in one transaction, so the new
     * fragment appears in place of current. commit is asynchronous, so findFragmentByTag may not
     * see the new fragment until the transaction has run.
     */
    public final void addFragment(Fragment fragment, String tag, Fragment current, AppCompatActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        if (manager == null) {
            throw null;
        }
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(R.id.container, fragment, tag);
        transaction.hide(current);
        transaction.commit();
    }

    public final boolean isFragmentAbsent(String tag, AppCompatActivity activity) {
        // True when no fragment with this tag is known to the activity's FragmentManager, for
        // example before the first addFragment for that tag.
        return activity.getSupportFragmentManager().findFragmentByTag(tag) == null;
    }

    public final Fragment findFragment(String tag, AppCompatActivity activity) {
        // Returns null when no fragment has this tag.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * completion is called with the fragment to hide first and the fragment to show second.
     */
    public final void selectTab(String tab, AppCompatActivity activity, Context context, Function2<? super Fragment, ? super Fragment, Unit> completion) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Stored before the switch, so it changes even for an unknown tag and even when a branch
        // then throws for an unset field.
        this.selectedTab = tab;
        // Matching is by exact string, including the mTrackerFragment_TAB and mProfileFragment_TAB
        // spellings. For example, MY_WORKOUTS_TAB calls completion(activeFragment,
        // mGarbeVelFragment) and then makes mGarbeVelFragment active.
        switch (tab) {
            case "MY_WORKOUTS_TAB": {
                Fragment current = this.activeFragment;
                if (current != null) {
                    GarbeVelFragment garbeVel = this.mGarbeVelFragment;
                    if (garbeVel != null) {
                        completion.invoke(current, garbeVel);
                        // activeFragment is updated only after completion returns, so an exception
                        // in completion leaves the previous fragment active.
                        this.activeFragment = this.mGarbeVelFragment;
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mGarbeVelFragment");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mActiveFragment");
                    throw null;
                }
            }
            case "WORKOUT_PLANS_TAB": {
                Fragment current = this.activeFragment;
                if (current != null) {
                    WorkoutPlansFragment workoutPlans = this.mWorkoutPlansFragment;
                    if (workoutPlans != null) {
                        completion.invoke(current, workoutPlans);
                        this.activeFragment = this.mWorkoutPlansFragment;
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mWorkoutPlansFragment");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mActiveFragment");
                    throw null;
                }
            }
            case "mTrackerFragment_TAB": {
                Fragment current = this.activeFragment;
                if (current != null) {
                    MeasurementTrackerFragment measurementTrackerFragment = this.mTrackerFragment;
                    if (measurementTrackerFragment != null) {
                        completion.invoke(current, measurementTrackerFragment);
                        this.activeFragment = this.mTrackerFragment;
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mTrackerFragment");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mActiveFragment");
                    throw null;
                }
            }
            case "MY_WORKOUTS_HISTORY_TAB": {
                Fragment current = this.activeFragment;
                if (current != null) {
                    WorkoutsHistoryFragment workoutsHistory = this.mWorkoutsHistoryFragment;
                    if (workoutsHistory != null) {
                        completion.invoke(current, workoutsHistory);
                        this.activeFragment = this.mWorkoutsHistoryFragment;
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mWorkoutsHistoryFragment");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mActiveFragment");
                    throw null;
                }
            }
            case "mProfileFragment_TAB": {
                Fragment current = this.activeFragment;
                if (current != null) {
                    ProfileFragment profile = this.mProfileFragment;
                    if (profile != null) {
                        completion.invoke(current, profile);
                        this.activeFragment = profile;
                        // refresh the profile statistics whenever the tab is shown
                        try {
                            // Anything thrown while reading the stats view model, building the
                            // renderer or launching is swallowed below; the tab swap above has
                            // already happened.
                            StatsViewModel statsViewModel = (StatsViewModel) profile.viewModel.getValue();
                            StatsRenderer statsRenderer = new StatsRenderer(profile);
                            Intrinsics.checkNotNullParameter(statsRenderer, "onSuccess");
                            // The coroutine runs in the stats view model's scope on the main
                            // dispatcher, so it is cancelled when that view model is cleared;
                            // HistoryWorkoutsCoroutine runs with StatsRenderer as its onSuccess
                            // callback.
                            BuildersKt.launch(ViewModelKt.getViewModelScope(statsViewModel), Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> new HistoryWorkoutsCoroutine(statsViewModel, statsRenderer).run(continuation));
                            return;
                        } catch (Exception ignored) {
                            return;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mProfileFragment");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mActiveFragment");
                    throw null;
                }
            }
            case "EXERCISES_TAB": {
                Fragment current = this.activeFragment;
                if (current != null) {
                    ExercisesFragment exercises = this.mExercisesFragment;
                    if (exercises != null) {
                        completion.invoke(current, exercises);
                        this.activeFragment = this.mExercisesFragment;
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("mExercisesFragment");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mActiveFragment");
                    throw null;
                }
            }
            // Unknown tags change nothing beyond selectedTab, and no completion runs.
            default:
                return;
        }
    }
}
