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

import e0.a.j0_2;

import app.ViewIds;
import app.usecases.YoutubeSearchUseCase;

import n0.q.b.h_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Handles typing and submitting in the exercise search view. Both methods return false.
 */
public final class SearchQueryListener implements MaterialSearchView.OnQueryTextListener {
    public final ExercisesFragment fragment;

    public SearchQueryListener(ExercisesFragment exercisesFragment) {
        this.fragment = exercisesFragment;
    }

    @Override
    public boolean onQueryTextChange(String text) {
        Collection<ExerciseModel> collection;
        // YouTube is only searched when the text is longer than 4 characters and the adapter's
        // list exists and is empty. "squat" qualifies, "curl" does not. A null text becomes
        // "null", which is 4 characters long, so it never qualifies.
        if (String.valueOf(text).length() > 4 && (collection = ExercisesFragment.getExercisesAdapter(this.fragment).exercises) != null && collection.size() == 0) {
            ExerciseSelectionViewModel exerciseSelectionViewModel = (ExerciseSelectionViewModel) this.fragment.selectionViewModel.getValue();
            String query = String.valueOf(text);

            // Hides the empty-list views when the search fails
            final class OnSearchError extends h_2 implements n0.q.a.l {
                OnSearchError() {
                    super(1);
                }

                @Override
                public Object k(Object error) {
                    n0.q.b.g.e((Throwable) error, "it");
                    TextView emptyText = (TextView) SearchQueryListener.this.fragment.getCachedView(ViewIds.empty_exercise_list_tv);
                    if (emptyText != null) {
                        h.i.c.e.a.c.W0(emptyText);
                    }
                    LottieAnimationView emptyAnimation = (LottieAnimationView) SearchQueryListener.this.fragment.getCachedView(ViewIds.empty_exercise_list_lav);
                    if (emptyAnimation != null) {
                        h.i.c.e.a.c.W0(emptyAnimation);
                    }
                    return n0.m.a;
                }
            }
            OnSearchError onError = new OnSearchError();

            // Adds every found YouTube video to the adapter as an exercise
            final class OnSearchSuccess extends h_2 implements n0.q.a.l {
                OnSearchSuccess() {
                    super(1);
                }

                @Override
                public Object k(Object responseValue) {
                    YoutubeSearchUseCase.ResponseValue response = (YoutubeSearchUseCase.ResponseValue) responseValue;
                    n0.q.b.g.e(response, "it");
                    TextView emptyText = (TextView) SearchQueryListener.this.fragment.getCachedView(ViewIds.empty_exercise_list_tv);
                    if (emptyText != null) {
                        h.i.c.e.a.c.W0(emptyText);
                    }
                    LottieAnimationView emptyAnimation = (LottieAnimationView) SearchQueryListener.this.fragment.getCachedView(ViewIds.empty_exercise_list_lav);
                    if (emptyAnimation != null) {
                        h.i.c.e.a.c.W0(emptyAnimation);
                    }
                    // A null searchResult leaves items null, and that null goes straight to g.c.
                    SearchResult searchResult = response.searchResult;
                    List<VideoItem> items;
                    if (searchResult != null) {
                        items = searchResult.getItems();
                    } else {
                        items = null;
                    }
                    n0.q.b.g.c(items);
                    // Each video becomes one ExerciseModel. The video id serves as the model id
                    // and also forms the embed URL with "?loop=1" and the thumbnail URL.
                    for (VideoItem item : items) {
                        ExerciseAdapter adapter = ExercisesFragment.getExercisesAdapter(SearchQueryListener.this.fragment);
                        n0.q.b.g.e(item, "video");
                        VideoId id = item.getId();
                        n0.q.b.g.c(id);
                        String videoId = id.getVideoId();
                        VideoSnippet snippet = item.getSnippet();
                        n0.q.b.g.c(snippet);
                        String title = snippet.getTitle();
                        String description = item.getSnippet().getDescription();
                        StringBuilder embedBuilder = h.d.c.a.a.v("https://www.youtube.com/embed/");
                        VideoId embedId = item.getId();
                        n0.q.b.g.c(embedId);
                        String embedUrl = embedBuilder.append(embedId.getVideoId()).append("?loop=1").toString();
                        ArrayList<ExerciseSetModel> sets = new ArrayList<>();
                        ArrayList<ExerciseSetModel> otherSets = new ArrayList<>();
                        String thumbnailUrl = h.d.c.a.a.v("https://i.ytimg.com/vi/").append(item.getId().getVideoId())
                                .append("/default.jpg").toString();
                        ExerciseModel model = new ExerciseModel(videoId, "", title, description, "", embedUrl,
                                "Youtube Video", "Youtube Video", "Youtube Video", "For All", "", "", sets, otherSets,
                                "", "Youtube Video", "0", 7, 9, 22, 9, 13, "1", 1, thumbnailUrl);
                        n0.q.b.g.e(model, "exercisesItems");
                        // The adapter list is copied and replaced rather than changed in place.
                        // g_3.b() runs once per video, not once after the loop.
                        List current = adapter.exercises;
                        n0.q.b.g.c(current);
                        ArrayList updated = new ArrayList<>(current);
                        // Duplicates are skipped only as far as ExerciseModel's equals detects
                        // them.
                        if (!updated.contains(model)) {
                            updated.add(model);
                        }
                        adapter.exercises = updated;
                        adapter.g_3.b();
                    }
                    return n0.m.a;
                }
            }
            OnSearchSuccess onSuccess = new OnSearchSuccess();

            // Shows the loading animation while the search runs
            final class OnSearchLoading extends h_2 implements n0.q.a.a {
                OnSearchLoading() {
                    super(0);
                }

                @Override
                public Object a() {
                    LottieAnimationView emptyAnimation = (LottieAnimationView) SearchQueryListener.this.fragment.getCachedView(ViewIds.empty_exercise_list_lav);
                    if (emptyAnimation != null) {
                        h.i.c.e.a.c.V1(emptyAnimation);
                    }
                    return n0.m.a;
                }
            }
            OnSearchLoading onLoading = new OnSearchLoading();

            // The view model and all three callbacks are checked before the coroutine is launched.
            Objects.requireNonNull(exerciseSelectionViewModel);
            n0.q.b.g.e(query, "query");
            n0.q.b.g.e(onError, "onError");
            n0.q.b.g.e(onSuccess, "onSuccess");
            n0.q.b.g.e(onLoading, "onLoading");
            // Launches the YouTube search in the view model's coroutine scope
            h.i.c.e.a.c.p1(h0.a.b.a.a.m.d0(exerciseSelectionViewModel), j0_2.b_3, null, new YoutubeSearchCoroutine(exerciseSelectionViewModel, query, onError, onLoading, onSuccess, null), 2, null);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String text) {
        // Submitting filters only the local adapter list with a new ExerciseFilter each time; no
        // YouTube search runs here.
        ExerciseAdapter.ExerciseFilter exerciseFilter = new ExerciseAdapter.ExerciseFilter(ExercisesFragment.getExercisesAdapter(this.fragment));
        exerciseFilter.filter(text);
        return false;
    }
}
