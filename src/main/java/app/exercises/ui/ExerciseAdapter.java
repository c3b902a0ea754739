/*
 * Binds a list of ExerciseModel rows into a RecyclerView, with two filtering paths that both read
 * the unfiltered allExercises and replace the shown exercises list: applyFilters, for category,
 * difficulty and muscle-part lists, and ExerciseFilter, for a typed query. setExercises must be
 * called first to fill both lists; until then the adapter shows no rows. getItemId keys each
 * exercise by its first appearance in keyedExercises, and that id doubles as the selection key, so
 * a selected exercise keeps its highlight across filtering. Row clicks go to the ExerciseListener.
 */
package app.exercises.ui;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.sellalia.R;
import com.sellalia.fitness.exercises.ExerciseModel;

import common.ui.ButtonAdHelper;
import app.util.ViewUtils;
import app.cardid.MediaLoader;

import androidx.recyclerview.selection.SelectionTracker;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;

/** Adapter for Exercise list */
public final class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.ExerciseViewHolder> implements Filterable {

    /**
     * Rows currently shown, replaced by setExercises, applyFilters and ExerciseFilter. It is null
     * until first set, and getItemCount then reports zero. After setExercises it is the caller's
     * own list object.
     */
    public List<ExerciseModel> exercises;
    /**
     * Unfiltered copy made in setExercises; every filter starts from it, so filters replace one
     * another rather than stacking.
     */
    public List<ExerciseModel> allExercises;

    /**
     * Chooses the row layout in onCreateViewHolder; the two layouts need not hold the same views,
     * which is why binding checks each view for null.
     */
    public final boolean useSimpleLayout;

    /**
     * Receives icon, row and add-button clicks together with the bound model.
     */
    public final ExerciseListener listener;

    /**
     * Last query handed to ExerciseFilter, written during its filtering step.
     */
    public String filterText;

    /**
     * Optional; while it is null, binding leaves each row's activated state as it was.
     */
    public SelectionTracker<Long> selectionTracker;

    /** Every exercise given a selection key so far; its key is its index here. */
    public final List<ExerciseModel> keyedExercises = new ArrayList<>();

    public ExerciseAdapter(ExerciseListener listener, boolean useSimpleLayout) {
        this.listener = listener;
        this.useSimpleLayout = useSimpleLayout;
        // Ids come from getItemId, which keys each exercise itself, so an id stays with its
        // exercise when the list is filtered or searched.
        setHasStableIds(true);
    }

    /**
     * Inflates without attaching to parent because RecyclerView adds the row itself; viewType is
     * ignored, since every row uses the one layout picked by useSimpleLayout.
     */
    @NonNull
    @Override
    public ExerciseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return useSimpleLayout
                ? new ExerciseViewHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.simple_row_exercise_item_layout, parent, false)))
                : new ExerciseViewHolder((LayoutInflater.from(parent.getContext()).inflate(R.layout.row_exercise_item_layout, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull ExerciseViewHolder holder, final int position) {
        // Every view is rewritten on each bind, including hides and alpha resets, because a
        // recycled holder still carries the previous row's state.
        final ExerciseModel model = exercises.get(position);

        // Selection keys are the item ids, matching the keys produced by
        // RecyclerItemKeyProvider. The activated state is reset on every bind, so a recycled row
        // never keeps another row's highlight.
        if (selectionTracker != null) holder.itemView.setActivated(selectionTracker.isSelected(getItemId(position)));


        // Display exercise name
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Prefixes the set count when there are sets, e.g. a Squat with 3 sets reads "3 x
            // Squat". The text goes through Html.fromHtml, so tags in the name are rendered rather
            // than shown literally.
            if (holder.nameView != null) {
                String exerciseNamePR = "";
                if (model.getExerciseSets().size()==0 ){
                    exerciseNamePR=model.getExerciseName();
                }else{
                    exerciseNamePR=model.getExerciseSets().size() + " x " + model.getExerciseName();
                }

                // FROM_HTML_MODE_COMPACT exists only from API 24 (N); older devices take the
                // one-argument branch below.
                holder.nameView.setText(Html.fromHtml(exerciseNamePR, Html.FROM_HTML_MODE_COMPACT));
            }
        } else {
            if (holder.nameView != null) {
                String exerciseNamePR = "";
                if (model.getExerciseSets().size()==0 ){
                    exerciseNamePR=model.getExerciseName();
                }else{
                    exerciseNamePR=model.getExerciseSets().size() + " x " + model.getExerciseName();
                }
                holder.nameView.setText(Html.fromHtml(exerciseNamePR));
            }
        }

        // Display exercise last attempt
        if (model.getLastAttempt() != null && model.getLastAttempt().length() > 0) {
            // A non-empty last attempt shows as "On: " plus the value and dims the image to 0.75
            // alpha. Otherwise the label is hidden and alpha goes back to 1, so a recycled row
            // keeps neither state.
            if (holder.lastAttemptView != null) {
                holder.lastAttemptView.setText((new StringBuilder().append("On: ").append(model.getLastAttempt())).toString());
            }

            if (holder.lastAttemptView != null) {
                ViewUtils.show(holder.lastAttemptView);
            }

            if (holder.exerciseImage != null) {
                holder.exerciseImage.setAlpha(0.75f);
            }
        } else {
            if (holder.lastAttemptView != null) {
                ViewUtils.hide(holder.lastAttemptView);
            }

            if (holder.exerciseImage != null) {
                holder.exerciseImage.setAlpha(1f);
            }
        }

        // Display exercise body part name
        String bodyPartName = "";
        // Joins body part and sub body part with a slash, e.g. "Chest / Upper"; when the sub part
        // is empty, the body part is used alone.
        if (model.getSubBodyPartName().length() > 0) {
            bodyPartName = model.getBodyPartName() + " / " + model.getSubBodyPartName();
        } else {
            bodyPartName = model.getBodyPartName();
        }

        // These labels are shown on every bind, whatever state the recycled holder had.
        if (holder.bodyPartView != null) {
            ViewUtils.show(holder.bodyPartView);
        }

        if (holder.categoryView != null) {
            ViewUtils.show(holder.categoryView);
        }

        if (holder.levelView != null) {
            ViewUtils.show(holder.levelView);
        }

        if (holder.bodyPartView != null) {
            holder.bodyPartView.setText(bodyPartName);
        }

        if (holder.categoryView != null) {
            holder.categoryView.setText(model.getCategoryName());
        }

        if (holder.levelView != null) {
            holder.levelView.setText(model.getExLevelName());
        }

        // Load image into imageview (if available), else set null as placeholder
            if (model.getThumbnailUrl() != null && String.valueOf(model.getThumbnailUrl()).length() > 0) {
            // Only a non-empty URL whose string form isn't the literal text "null" is loaded.
            // Every other case clears the drawable, so a recycled row drops the previous
            // thumbnail.
            if (!(Intrinsics.areEqual(String.valueOf(model.getThumbnailUrl()), "null")) ){

            // MediaLoader fills exerciseImage from the thumbnail URL, using the image view's own
            // context.
            MediaLoader.instance.loadMedia(
                    null,
                    model.getThumbnailUrl(),
                    null,
                    holder.exerciseImage,
                    holder.exerciseImage.getContext(),
                    true
            );
            }else{
                if (holder.exerciseImage != null) {
                    holder.exerciseImage.setImageDrawable(null);
                }
            }
        } else {
            if (holder.exerciseImage != null) {
                holder.exerciseImage.setImageDrawable(null);
            }
        }

        // Display body illustration
        if (holder.bodyIllustrationFrameLayout != null) {
            // A source whose string form is "0" gets the body drawable with
            // ViewUtils.loadBodyIllustration drawn onto the frame. Any other source, including
            // null (which String.valueOf turns into "null"), gets the youtube drawable tinted with
            // icon_tint.
            if (Intrinsics.areEqual(String.valueOf(model.getSource()), "0") ){
                // Clearing first is needed because the frame is reused across binds; without it
                // each bind would stack another ImageView.
                holder.bodyIllustrationFrameLayout.removeAllViews();

                ImageView imageView = new ImageView(holder.bodyIllustrationFrameLayout.getContext());
                imageView.setImageResource(R.drawable.body);
                holder.bodyIllustrationFrameLayout.addView(imageView);

                // Load body illustration
                ViewUtils.loadBodyIllustration(
                        model,
                        holder.bodyIllustrationFrameLayout.getContext(),
                        holder.bodyIllustrationFrameLayout,
                        false
                );
                ViewUtils.show(holder.bodyIllustrationFrameLayout );
            }else{
                holder.bodyIllustrationFrameLayout.removeAllViews();
                ImageView imageView = new ImageView(holder.bodyIllustrationFrameLayout.getContext());
                imageView.setImageResource(R.drawable.youtube);
                imageView.setColorFilter(ContextCompat.getColor(holder.bodyIllustrationFrameLayout.getContext(), R.color.icon_tint), PorterDuff.Mode.SRC_IN);
                holder.bodyIllustrationFrameLayout.addView(imageView);
                ViewUtils.show(holder.bodyIllustrationFrameLayout );
            }
        }



        // Handlers are set on every bind so each lambda captures this row's model, not the model a
        // recycled holder last showed. Each lambda returns null as its function result.
        if (holder.exerciseImage != null) {
            ButtonAdHelper.setClickAction(holder.exerciseImage, () -> {
                listener.onExerciseIconClick(model);
                return null;
            });
        }

        if (holder.rowLayout != null) {
            ButtonAdHelper.setClickAction(holder.rowLayout, () -> {
                listener.onExerciseClick(model);
                return null;
            });
        }

        if (holder.addButton != null) {
            ButtonAdHelper.setClickAction(holder.addButton, () -> {
                listener.onAddToWorkoutClick(model);
                return null;
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list, before setExercises or after applyFilters with no source, counts as empty.
        if (exercises == null) {
            return 0;
        } else {
            return exercises.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // Looks the model up by equals in keyedExercises and returns its index, appending the
        // model the first time it is seen. E.g. with an empty registry the first exercise asked
        // for gets 0 and keeps 0 wherever filtering later moves it. Equal models share one key,
        // entries are never removed, and indexOf makes each call linear in the number of exercises
        // ever keyed.
        ExerciseModel model = exercises.get(position);
        int key = keyedExercises.indexOf(model);
        if (key < 0) {
            key = keyedExercises.size();
            keyedExercises.add(model);
        }
        return (long) key;
    }

    @Override
    public Filter getFilter() {
        // Each call builds a new filter bound to this adapter.
        return new ExerciseFilter(this);
    }

    public final void applyFilters(
            List<String>  categoryFilterList,
            List<String>  bodyPartFilterList,
            List<String> difficultyList
    ) {
        // Each argument must be non-null; an empty list disables that criterion.
        Intrinsics.checkNotNullParameter(categoryFilterList, "categoryFilterList");
        Intrinsics.checkNotNullParameter(bodyPartFilterList, "bodyPartFilterList");
        Intrinsics.checkNotNullParameter(difficultyList, "difficultyList");
        // Works on a copy so that removals leave allExercises intact. The loop walks allExercises
        // itself, so the list being iterated is never changed.
        List<ExerciseModel> filteredList = allExercises != null
                ? CollectionsKt.toMutableList(allExercises)
                : null;

        List<ExerciseModel>  detailsList = allExercises;

        if (detailsList != null) {
            // An exercise is dropped if it fails any non-empty criterion. E.g. categories
            // [Strength], no difficulties and body parts [Chest] remove a Strength exercise whose
            // getMusclePart is Legs. Body parts are matched against getMusclePart, not
            // getBodyPartName, and matching uses equals, so case counts.
            for (ExerciseModel details : detailsList) {
                if (!categoryFilterList.isEmpty() && !CollectionsKt.contains(
                        categoryFilterList,
                        details.getCategoryName()
                ) && filteredList != null) {
                    filteredList.remove(details);
                }

                if (!difficultyList.isEmpty() && !CollectionsKt.contains(
                        difficultyList,
                        details.getExLevelName()
                ) && filteredList != null) {
                    filteredList.remove(details);
                }

                if (!bodyPartFilterList.isEmpty() && !CollectionsKt.contains(
                        bodyPartFilterList,
                        details.getMusclePart()
                ) && filteredList != null) {
                    filteredList.remove(details);
                }
            }
        }

        // A null allExercises leaves exercises null, which shows as no rows.
        exercises = filteredList;
        notifyDataSetChanged();
    }

    public final void setExercises(ArrayList<ExerciseModel> exercisesItems) {
        Intrinsics.checkNotNullParameter(exercisesItems, "exercisesItems");
        // exercises keeps the caller's list, while allExercises gets a new list from
        // toMutableList, so filtering never edits the list the caller passed.
        this.exercises = exercisesItems;
        this.allExercises = CollectionsKt.toMutableList(exercisesItems);
        notifyDataSetChanged();
    }

    /**
     * Looks up each view once per inflated row; a field is null when the inflated layout lacks
     * that id.
     */
    public static final class ExerciseViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView lastAttemptView;
        public final TextView bodyPartView;
        public final TextView levelView;
        public final TextView categoryView;
        public final ImageView exerciseImage;
        public final RelativeLayout rowLayout;
        public final MaterialButton addButton;
        public final FrameLayout bodyIllustrationFrameLayout;

        public ExerciseViewHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");

            this.nameView = itemView.findViewById(R.id.exc_name_tv);
            this.lastAttemptView = itemView.findViewById(R.id.exc_last_attempt_tv);
            this.bodyPartView = itemView.findViewById(R.id.exc_body_part_tv);
            this.levelView = itemView.findViewById(R.id.exc_level_tv);
            this.categoryView = itemView.findViewById(R.id.exc_category_tv);
            this.exerciseImage = itemView.findViewById(R.id.exercise_icon_iv);
            this.rowLayout = itemView.findViewById(R.id.row_exercise_item_rl);
            this.addButton = itemView.findViewById(R.id.add_to_workout_mb);
            this.bodyIllustrationFrameLayout = itemView.findViewById(R.id.body_frame_fl);
        }



    }

    /**
     * Implemented by the screen that uses the adapter; each callback receives the model of the
     * clicked row.
     */
    public interface ExerciseListener {

        void onExerciseIconClick(ExerciseModel exerciseModel);

        void onExerciseClick(ExerciseModel exerciseModel);

        void onAddToWorkoutClick(ExerciseModel exerciseModel);

    }

    /**
     * Text search over allExercises. Android runs performFiltering on a worker thread and
     * publishResults on the main thread, and only publishResults replaces the adapter's shown
     * list.
     */
    public static final class ExerciseFilter extends Filter {

        private final ExerciseAdapter adapter;

        public ExerciseFilter(ExerciseAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @SuppressLint("DefaultLocale")
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            String charString = charSequence.toString();
            this.adapter.filterText = charString;

            List<ExerciseModel> temp;
            // An empty query returns allExercises itself, which undoes any earlier search or
            // applyFilters result.
            if (charString.length() == 0) {
                temp = this.adapter.allExercises;
            } else {
                List<ExerciseModel> list = new ArrayList<>();
                List<ExerciseModel> sourceList = this.adapter.allExercises;
                // Throws NullPointerException if setExercises was never called.
                Intrinsics.checkNotNull(sourceList);

                // Keep exercises whose name, level, category, body part or sub body part contains the query
                for (ExerciseModel exercise : sourceList) {
                    // An exercise is kept when the lowercased query is a substring of its
                    // lowercased name, level, category, body part or sub body part. These are
                    // tried in that order, stopping at the first hit; e.g. "CHE" keeps an exercise
                    // whose body part is "Chest". A field is reached only when earlier ones miss,
                    // and a null field that is reached throws through checkNotNull.
                    String exerciseName = exercise.getExerciseName();
                    String nameLower;
                    if (exerciseName == null) {
                        nameLower = null;
                    } else {
                        nameLower = exerciseName.toLowerCase();
                        Intrinsics.checkNotNullExpressionValue(nameLower, "(this as java.lang.String).toLowerCase()");
                    }

                    Intrinsics.checkNotNull(nameLower);
                    // Lowercasing uses the default locale, as the DefaultLocale suppression marks.
                    String nameQuery = charString.toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(nameQuery, "(this as java.lang.String).toLowerCase()");
                    if (!StringsKt.contains(nameLower, nameQuery, false)) {
                        String levelName = exercise.getExLevelName();
                        String levelLower;
                        if (levelName == null) {
                            levelLower = null;
                        } else {
                            levelLower = levelName.toLowerCase();
                            Intrinsics.checkNotNullExpressionValue(levelLower, "(this as java.lang.String).toLowerCase()");
                        }

                        Intrinsics.checkNotNull(levelLower);
                        String levelQuery = charString.toLowerCase();
                        Intrinsics.checkNotNullExpressionValue(levelQuery, "(this as java.lang.String).toLowerCase()");
                        if (!StringsKt.contains(levelLower, levelQuery, false)) {
                            String categoryName = exercise.getCategoryName();
                            String categoryLower;
                            if (categoryName == null) {
                                categoryLower = null;
                            } else {
                                categoryLower = categoryName.toLowerCase();
                                Intrinsics.checkNotNullExpressionValue(categoryLower, "(this as java.lang.String).toLowerCase()");
                            }

                            Intrinsics.checkNotNull(categoryLower);
                            String categoryQuery = charString.toLowerCase();
                            Intrinsics.checkNotNullExpressionValue(categoryQuery, "(this as java.lang.String).toLowerCase()");
                            if (!StringsKt.contains(categoryLower, categoryQuery, false)) {
                                String bodyPartName = exercise.getBodyPartName();
                                String bodyPartLower;
                                if (bodyPartName == null) {
                                    bodyPartLower = null;
                                } else {
                                    bodyPartLower = bodyPartName.toLowerCase();
                                    Intrinsics.checkNotNullExpressionValue(bodyPartLower, "(this as java.lang.String).toLowerCase()");
                                }

                                Intrinsics.checkNotNull(bodyPartLower);
                                String bodyPartQuery = charString.toLowerCase();
                                Intrinsics.checkNotNullExpressionValue(bodyPartQuery, "(this as java.lang.String).toLowerCase()");
                                if (!StringsKt.contains(bodyPartLower, bodyPartQuery, false)) {
                                    String subBodyPartName = exercise.getSubBodyPartName();
                                    String subBodyPartLower = null;
                                    if (subBodyPartName != null) {
                                        subBodyPartLower = subBodyPartName.toLowerCase();
                                        Intrinsics.checkNotNullExpressionValue(subBodyPartLower, "(this as java.lang.String).toLowerCase()");
                                    }

                                    Intrinsics.checkNotNull(subBodyPartLower);
                                    String subBodyPartQuery = charString.toLowerCase();
                                    Intrinsics.checkNotNullExpressionValue(subBodyPartQuery, "(this as java.lang.String).toLowerCase()");
                                    if (!StringsKt.contains(subBodyPartLower, subBodyPartQuery, false)) {
                                        // No field matched, so the exercise is left out.
                                        continue;
                                    }
                                }
                            }
                        }
                    }

                    list.add(exercise);
                }

                temp = list;
            }

            FilterResults filterResults = new FilterResults();
            filterResults.values = temp;
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            Intrinsics.checkNotNullParameter(charSequence, "charSequence");
            Intrinsics.checkNotNullParameter(filterResults, "filterResults");
            Object values = filterResults.values;
            // Null values, such as an empty query before any data was set, leave the current list
            // in place, but the adapter is still notified.
            if (values != null) {
                this.adapter.exercises = (List)values;
            }

            this.adapter.notifyDataSetChanged();
        }
    }

}
