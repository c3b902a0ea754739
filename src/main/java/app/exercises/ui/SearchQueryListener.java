/*
 * Connects the search box to the exercise list. Text changes longer than four characters start a
 * YouTube search, but only while the adapter's list is empty; submitted text goes through the
 * adapter's ExerciseFilter instead. The search runs in the selection view model's coroutine scope
 * on the IO dispatcher via YoutubeSearchCoroutineKt.searchYoutube, which receives three local
 * callbacks: one shows the empty-list animation while loading, one hides the empty-list views on
 * error, and one turns each returned video into an ExerciseModel appended to the adapter. The
 * callbacks reach the fragment through this listener's field.
 */
package app.exercises.ui;

import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.sellalia.fitness.exercises.ExerciseModel;
import com.sellalia.fitness.exercises.ExerciseSetModel;
import com.sellalia.fitness.search.MaterialSearchView;
import com.sellalia.repositories.fitness.SearchResult;
import com.sellalia.repositories.fitness.VideoId;
import com.sellalia.repositories.fitness.VideoItem;
import com.sellalia.repositories.fitness.VideoSnippet;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.ViewModelKt;

import app.ViewIds;
import app.usecases.YoutubeSearchUseCase;
import app.shared.code.helpers.StringHelper;
import app.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class SearchQueryListener implements MaterialSearchView.OnQueryTextListener {
    public final ExercisesFragment fragment;

    public SearchQueryListener(ExercisesFragment exercisesFragment) {
        this.fragment = exercisesFragment;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        Collection<ExerciseModel> collection;
        // String.valueOf turns a null text into "null", four characters, which fails the length
        // test; "squat" (five) passes. The search is skipped when exercises is null or already
        // holds any item, so results from an earlier search block later ones.
        if (String.valueOf(text).length() > 4 && (collection = ExercisesFragment.getExercisesAdapter(this.fragment).exercises) != null && collection.size() == 0) {
            // Read before the callbacks are built; a null value is caught by requireNonNull just
            // before the launch.
            ExerciseSelectionViewModel exerciseSelectionViewModel = this.fragment.selectionViewModel.getValue();
            String query = String.valueOf(text);

            // Hides the empty-list views when the search fails
            final class OnSearchError extends Lambda implements Function1 {
                OnSearchError() {
                    super(1);
                }

                @Override
                public Object invoke(Object error) {
                    // The throwable is only null-checked; its message is not shown, the callback
                    // just hides the empty-list views.
                    Intrinsics.checkNotNullParameter((Throwable) error, "it");
                    TextView emptyText = (TextView) SearchQueryListener.this.fragment.getCachedView(ViewIds.empty_exercise_list_tv);
                    if (emptyText != null) {
                        ViewUtils.hide(emptyText);
                    }
                    LottieAnimationView emptyAnimation = (LottieAnimationView) SearchQueryListener.this.fragment.getCachedView(ViewIds.empty_exercise_list_lav);
                    if (emptyAnimation != null) {
                        ViewUtils.hide(emptyAnimation);
                    }
                    return Unit.INSTANCE;
                }
            }
            OnSearchError onError = new OnSearchError();

            // Adds every found YouTube video to the adapter as an exercise
            final class OnSearchSuccess extends Lambda implements Function1 {
                OnSearchSuccess() {
                    super(1);
                }

                @Override
                public Object invoke(Object responseValue) {
                    YoutubeSearchUseCase.ResponseValue response = (YoutubeSearchUseCase.ResponseValue) responseValue;
                    Intrinsics.checkNotNullParameter(response, "it");
                    // The empty-list views are hidden before any video is added, so they are gone
                    // even if a later null check throws.
                    TextView emptyText = (TextView) SearchQueryListener.this.fragment.getCachedView(ViewIds.empty_exercise_list_tv);
                    if (emptyText != null) {
                        ViewUtils.hide(emptyText);
                    }
                    LottieAnimationView emptyAnimation = (LottieAnimationView) SearchQueryListener.this.fragment.getCachedView(ViewIds.empty_exercise_list_lav);
                    if (emptyAnimation != null) {
                        ViewUtils.hide(emptyAnimation);
                    }
                    SearchResult searchResult = response.searchResult;
                    List<VideoItem> items;
                    if (searchResult != null) {
                        items = searchResult.getItems();
                    } else {
                        items = null;
                    }
                    // A null searchResult or item list throws here, before any video reaches the
                    // adapter.
                    Intrinsics.checkNotNull(items);
                    for (VideoItem item : items) {
                        ExerciseAdapter adapter = ExercisesFragment.getExercisesAdapter(SearchQueryListener.this.fragment);
                        Intrinsics.checkNotNullParameter(item, "video");
                        VideoId id = item.getId();
                        // A video without an id or snippet throws here, ending the loop; videos
                        // added earlier in the same response stay in the adapter.
                        Intrinsics.checkNotNull(id);
                        String videoId = id.getVideoId();
                        VideoSnippet snippet = item.getSnippet();
                        Intrinsics.checkNotNull(snippet);
                        String title = snippet.getTitle();
                        String description = item.getSnippet().getDescription();
                        StringBuilder embedBuilder = StringHelper.newBuilder("https://www.youtube.com/embed/");
                        VideoId embedId = item.getId();
                        Intrinsics.checkNotNull(embedId);
                        String embedUrl = embedBuilder.append(embedId.getVideoId()).append("?loop=1").toString();
                        ArrayList<ExerciseSetModel> sets = new ArrayList<>();
                        ArrayList<ExerciseSetModel> otherSets = new ArrayList<>();
                        String thumbnailUrl = StringHelper.newBuilder("https://i.ytimg.com/vi/").append(item.getId().getVideoId())
                                .append("/default.jpg").toString();
                        // The video id is the model's first argument and the fixed "Youtube Video"
                        // strings fill several text fields; both set lists start empty.
                        ExerciseModel model = new ExerciseModel(videoId, "", title, description, "", embedUrl,
                                "Youtube Video", "Youtube Video", "Youtube Video", "For All", "", "", sets, otherSets,
                                "", "Youtube Video", "0", 7, 9, 22, 9, 13, "1", 1, thumbnailUrl);
                        Intrinsics.checkNotNullParameter(model, "exercisesItems");
                        // The adapter list is copied and replaced rather than changed in place.
                        // notifyDataSetChanged() runs once per video, not once after the loop.
                        List current = adapter.exercises;
                        Intrinsics.checkNotNull(current);
                        ArrayList updated = new ArrayList<>(current);
                        // contains uses ExerciseModel equality, so a video whose model equals one
                        // already in the list is not added a second time.
                        if (!updated.contains(model)) {
                            updated.add(model);
                        }
                        adapter.exercises = updated;
                        adapter.notifyDataSetChanged();
                    }
                    return Unit.INSTANCE;
                }
            }
            OnSearchSuccess onSuccess = new OnSearchSuccess();

            // Shows the loading animation while the search runs
            final class OnSearchLoading extends Lambda implements Function0 {
                OnSearchLoading() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    LottieAnimationView emptyAnimation = (LottieAnimationView) SearchQueryListener.this.fragment.getCachedView(ViewIds.empty_exercise_list_lav);
                    if (emptyAnimation != null) {
                        ViewUtils.show(emptyAnimation);
                    }
                    return Unit.INSTANCE;
                }
            }
            OnSearchLoading onLoading = new OnSearchLoading();

            // Throws NullPointerException if the view model value is null, before any coroutine
            // starts.
            Objects.requireNonNull(exerciseSelectionViewModel);
            // Each check throws with the argument's name if it is null; here all four were just
            // created, so none fails.
            Intrinsics.checkNotNullParameter(query, "query");
            Intrinsics.checkNotNullParameter(onError, "onError");
            Intrinsics.checkNotNullParameter(onSuccess, "onSuccess");
            Intrinsics.checkNotNullParameter(onLoading, "onLoading");
            // Launches the YouTube search in the view model's coroutine scope
            BuildersKt.launch(ViewModelKt.getViewModelScope(exerciseSelectionViewModel), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> YoutubeSearchCoroutineKt.searchYoutube(exerciseSelectionViewModel, query, onError, onLoading, onSuccess, continuation));
        }
        // Returns false whether or not a search was started.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // Submitting filters the list already in the adapter and starts no YouTube search; a new
        // ExerciseFilter is made on each submit.
        ExerciseAdapter.ExerciseFilter exerciseFilter = new ExerciseAdapter.ExerciseFilter(ExercisesFragment.getExercisesAdapter(this.fragment));
        exerciseFilter.filter(text);
        return false;
    }
}
