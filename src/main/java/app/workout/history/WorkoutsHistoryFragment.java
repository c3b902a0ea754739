/*
 * Shows saved workouts in a list, with a progress bar while loading and an empty-state message
 * when there are none or the load fails. On view creation it sets up the toolbar and RecyclerView,
 * then starts FetchHistoryWorkoutsJob on the view model's scope with three callbacks that switch
 * between the loading, list and empty states. Tapping a workout shows ExercisesFragment with that
 * workout's exercises, and deleting asks for confirmation before DeleteWorkoutHistoryJob starts.
 * Views come from findCachedViewById, whose cache onDestroyView empties so a new view hierarchy
 * never gets old views. The view model is created lazily in this fragment's own store.
 */
package app.workout.history;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import app.ViewIds;
import app.cardid.DialogHelper;
import app.exercises.ui.ExercisesFragment;

import com.sellalia.R;
import com.sellalia.firebase.collections.UserWorkoutsCollection;

import base.database.fragment.BaseFragment;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.ViewModelKt;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class WorkoutsHistoryFragment extends BaseFragment implements WorkoutHistoryAdapter.WorkoutHistoryListener {
    /**
     * Lazy holder for the WorkoutHistoryViewModel, built in the constructor and created on the
     * first getValue(); since it lives in the fragment's store, it outlives any one view.
     */
    public final Lazy viewModel;
    /**
     * Id-to-view cache for findCachedViewById; null until the first lookup, and emptied when the
     * view is destroyed.
     */
    public HashMap cachedViews;
    /**
     * Set in onViewCreated; the success callback writes loaded rows into it, so it has to exist
     * before the fetch job starts.
     */
    public WorkoutHistoryAdapter adapter;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing drops the old views, so after the next onViewCreated every lookup goes to the
        // new hierarchy instead of to detached views.
        HashMap views = this.cachedViews;
        if (views != null) {
            views.clear();
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentActivity activity = this.requireActivity();
        // Only outside portrait does the toolbar get a back arrow, whose click calls
        // onBackPressed; in portrait no navigation icon is set here.
        if (!ViewUtils.isPortrait(activity)) {
            Toolbar toolbar = (Toolbar) this.findCachedViewById(ViewIds.toolbar);
            if (toolbar != null) {
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_24dp);
            }

            // A second lookup of the same id returns the cached instance, not a new search.
            toolbar = (Toolbar) this.findCachedViewById(ViewIds.toolbar);
            if (toolbar != null) {
                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        WorkoutsHistoryFragment.this.requireActivity().onBackPressed();
                    }
                });
            }
        }

        Toolbar toolbar = (Toolbar) this.findCachedViewById(ViewIds.toolbar);
        if (toolbar != null) {
            toolbar.setTitle("Workouts History");
        }

        // The adapter gets this fragment as its listener, so row taps come back as onWorkoutClick
        // and onDeleteClick.
        this.adapter = new WorkoutHistoryAdapter(this);
        RecyclerView recyclerView = (RecyclerView) this.findCachedViewById(ViewIds.mw_rv);
        WorkoutHistoryAdapter workoutAdapter = this.adapter;

        ViewUtils.setupRecyclerView(this, recyclerView, workoutAdapter);
        // The first getValue() here creates the view model in this fragment's store through
        // ViewModelStoreProvider and FragmentProvider.
        WorkoutHistoryViewModel historyViewModel = (WorkoutHistoryViewModel) this.viewModel.getValue();
        final class WorkoutsLoadedHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object workouts) {
                this.invoke((ArrayList) workouts);
                return Unit.INSTANCE;
            }

            /**
             * Hides the progress bar. With at least one workout it shows the list and binds the
             * rows; with an empty list it hides the list and shows the empty message. For example,
             * 3 workouts make the list visible and give the adapter those 3 rows.
             */
            public void invoke(ArrayList workouts) {
                ProgressBar progressBar = (ProgressBar) WorkoutsHistoryFragment.this.findCachedViewById(ViewIds.mw_pb);
                if (progressBar != null) {
                    ViewUtils.hide(progressBar);
                }

                if (workouts.size() > 0) {
                    RecyclerView list = (RecyclerView) WorkoutsHistoryFragment.this.findCachedViewById(ViewIds.mw_rv);
                    if (list != null) {
                        ViewUtils.show(list);
                    }

                    TextView emptyMessage = (TextView) WorkoutsHistoryFragment.this.findCachedViewById(ViewIds.empty_mw_msg_tv);
                    if (emptyMessage != null) {
                        ViewUtils.hide(emptyMessage);
                    }

                    WorkoutHistoryAdapter workoutAdapter = WorkoutsHistoryFragment.this.adapter;
                    // The adapter's list is replaced outright and notifyDataSetChanged redraws
                    // every row, since no per-item changes are worked out.
                    workoutAdapter.workouts = workouts;
                    workoutAdapter.notifyDataSetChanged();
                } else {
                    ProgressBar progress = (ProgressBar) WorkoutsHistoryFragment.this.findCachedViewById(ViewIds.mw_pb);
                    if (progress != null) {
                        ViewUtils.hide(progress);
                    }

                    RecyclerView list = (RecyclerView) WorkoutsHistoryFragment.this.findCachedViewById(ViewIds.mw_rv);
                    if (list != null) {
                        ViewUtils.hide(list);
                    }

                    TextView emptyMessage = (TextView) WorkoutsHistoryFragment.this.findCachedViewById(ViewIds.empty_mw_msg_tv);
                    if (emptyMessage != null) {
                        ViewUtils.show(emptyMessage);
                    }
                }

            }

            public WorkoutsLoadedHandler() {
                super(1);
            }
        }

        Function1 onSuccess = new WorkoutsLoadedHandler();
        final class WorkoutsLoadErrorHandler extends Lambda implements Function1 {
            @Override
            public Object invoke(Object error) {
                this.invoke((Throwable) error);
                return Unit.INSTANCE;
            }

            /**
             * A failed load ends in the same empty-state layout as an empty result, and the
             * Throwable itself is not shown to the user.
             */
            public void invoke(Throwable error) {
                ProgressBar progressBar = (ProgressBar) WorkoutsHistoryFragment.this.findCachedViewById(ViewIds.mw_pb);
                if (progressBar != null) {
                    ViewUtils.hide(progressBar);
                }

                RecyclerView list = (RecyclerView) WorkoutsHistoryFragment.this.findCachedViewById(ViewIds.mw_rv);
                if (list != null) {
                    ViewUtils.hide(list);
                }

                ViewUtils.show((TextView) WorkoutsHistoryFragment.this.findCachedViewById(ViewIds.empty_mw_msg_tv));
            }

            public WorkoutsLoadErrorHandler() {
                super(1);
            }
        }

        Function1 onError = new WorkoutsLoadErrorHandler();
        final class LoadingStateHandler extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // The loading callback only shows the progress bar; the success and error
                // callbacks are the ones that hide it again.
                ProgressBar progressBar = (ProgressBar) WorkoutsHistoryFragment.this.findCachedViewById(ViewIds.mw_pb);
                if (progressBar != null) {
                    ViewUtils.show(progressBar);
                }

                return Unit.INSTANCE;
            }

            public LoadingStateHandler() {
                super(0);
            }
        }

        Function0 onLoading = new LoadingStateHandler();
        // The callbacks go in error, loading, success order, and the job is started with the view
        // model's scope, which can outlive this fragment's view; findCachedViewById then returns
        // null for any view that no longer exists.
        new FetchHistoryWorkoutsJob(historyViewModel, onError, onLoading, onSuccess).start(ViewModelKt.getViewModelScope(historyViewModel));
    }

    // Looks a view up by id once and caches it until the view is destroyed.
    public View findCachedViewById(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View cached = (View) this.cachedViews.get(id);
        if (cached == null) {
            View root = this.getView();
            // getView() is null before the view is created and after it is destroyed, so the
            // lookup returns null and caches nothing.
            if (root == null) {
                return null;
            }

            // An id missing from the layout stores null, but a null entry counts as a miss, so
            // that id is searched again on the next call.
            cached = root.findViewById(id);
            this.cachedViews.put(id, cached);
        }

        return cached;
    }

    @Override
    public void onWorkoutClick(UserWorkoutsCollection.ObjectModel workoutModel) {
        // The exercise map's values are copied into an ArrayList because putParcelableArrayList
        // takes an ArrayList; the order is the map's iteration order.
        ArrayList exerciseModels = new ArrayList(workoutModel.getModel2().getExercises().values());
        String title = workoutModel.getModel2().getName();
        ExercisesFragment exercisesFragment = new ExercisesFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("FROM_WORKOUT_CREATOR", 1);
        arguments.putParcelableArrayList("exerciseModels", exerciseModels);
        arguments.putString("title", title);
        exercisesFragment.setArguments(arguments);
        FragmentActivity activity = this.requireActivity();
        // Shown through the activity's support fragment manager, not this fragment's child
        // manager, so it is not tied to this fragment's lifecycle.
        exercisesFragment.show(activity.getSupportFragmentManager(), "acscasfdaegaver");
    }

    @Override
    public void onDeleteClick(final UserWorkoutsCollection.ObjectModel workoutItemModel) {
        DialogHelper dialogHelper = DialogHelper.INSTANCE;
        Context context = this.requireContext();
        FragmentActivity activity = this.requireActivity();
        String title = this.getString(R.string.delete_workout);
        final class DeleteWorkoutAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
                // Runs only when invoked from the confirmation alert; it starts
                // DeleteWorkoutHistoryJob for the tapped workout's document id on the view model's
                // scope.
                WorkoutHistoryViewModel historyViewModel = (WorkoutHistoryViewModel) WorkoutsHistoryFragment.this.viewModel.getValue();
                String documentId = workoutItemModel.getModel2().getDocumentId();
                // The success callback does nothing, so this method does not itself reload the
                // list after a deletion.
                EmptyCallback onSuccess = EmptyCallback.INSTANCE;
                new DeleteWorkoutHistoryJob(historyViewModel, documentId, onSuccess).start(ViewModelKt.getViewModelScope(historyViewModel));
                return Unit.INSTANCE;
            }

            public DeleteWorkoutAction() {
                super(0);
            }
        }

        Function0 deleteAction = new DeleteWorkoutAction();
        String buttonText = this.getString(R.string.delete_workout_button);
        DialogHelper.showConfirmationAlertDefaults$default(dialogHelper, context, activity, title, deleteAction, buttonText, null, null, 96);
    }

    @Override
    public void clearFindViewByIdCache() {
        // Empties the cache the same way onDestroyView does, keeping the map for later lookups.
        HashMap views = this.cachedViews;
        if (views != null) {
            views.clear();
        }

    }

    public WorkoutsHistoryFragment() {
        super(R.layout.fragment_my_workouts_history);
        // The view model is bound to this fragment's own store: FragmentProvider returns this
        // fragment and ViewModelStoreProvider reads its store, so nothing is created until
        // viewModel.getValue() is first called.
        Function0 fragmentProvider = new FragmentProvider(this);
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(WorkoutHistoryViewModel.class), new ViewModelStoreProvider(fragmentProvider), null);
    }
}
