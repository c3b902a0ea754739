/*
 * Displays a workout history list in a RecyclerView, where each ObjectModel's getType picks the
 * row: type 1 is a header showing the model's name and type 2 is a finished workout. Workout rows
 * are built from the stored Model2, with one HTML line per exercise giving its set count and best
 * value. Each workout row also has a duration and date title, a gym badge, an optional plan image,
 * and click handlers that hand the row's model to the WorkoutHistoryListener. The caller fills the
 * public workouts list, and a single holder class serves both layouts, so binding checks each view
 * for null.
 */
package app.workout.history;

import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.Timestamp;
import com.sellalia.R;
import com.sellalia.firebase.collections.UserWorkoutsCollection;
import com.sellalia.fitness.exercises.ExerciseModel;
import com.sellalia.fitness.exercises.ExerciseSetModel;

import app.ViewIds;
import app.shared.code.helpers.StringHelper;
import app.util.ViewUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import common.InflateUtils;
import common.ui.ButtonAdHelper;
import unnamed.WorkoutDeleteLambda;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.text.StringsKt;

public final class WorkoutHistoryAdapter extends RecyclerView.Adapter {
    /**
     * Null until the caller assigns it; getItemCount reports 0 then, but getItemViewType and
     * onBindViewHolder expect it to be set and the position to be in range.
     */
    public ArrayList<UserWorkoutsCollection.ObjectModel> workouts;
    /**
     * Receives the row actions wired up in onBindViewHolder.
     */
    public final WorkoutHistoryListener listener;

    /**
     * Looks up the views of both row layouts; findViewById gives null for any view the inflated
     * layout lacks, such as the header text on a workout row.
     */
    public static final class WorkoutHistoryViewHolder extends RecyclerView.ViewHolder {
        public final TextView exercisesText;
        public final ImageButton deleteButton;
        public final ImageView gymBadge;
        public final TextView headerText;
        public final CardView cardView;
        public final ImageView planImage;
        public final TextView titleText;

        public WorkoutHistoryViewHolder(View itemView) {
            super(itemView);
            this.exercisesText = (TextView) itemView.findViewById(ViewIds.my_workout_exercises_history_tv);
            this.titleText = (TextView) itemView.findViewById(ViewIds.my_workout_title_history_tv);
            this.gymBadge = (ImageView) itemView.findViewById(ViewIds.gym_authorized_history_iv);
            this.deleteButton = (ImageButton) itemView.findViewById(ViewIds.delete_workout_history_mb);
            this.headerText = (TextView) itemView.findViewById(ViewIds.history_header_tv);
            this.cardView = (CardView) itemView.findViewById(ViewIds.row_workout_history_cv);
            this.planImage = (ImageView) itemView.findViewById(ViewIds.workout_plan_iv);
        }
    }

    public WorkoutHistoryAdapter(WorkoutHistoryListener workoutHistoryListener) {
        this.listener = workoutHistoryListener;
    }

    @Override
    public int getItemCount() {
        ArrayList<UserWorkoutsCollection.ObjectModel> workoutList = this.workouts;
        if (workoutList == null) {
            return 0;
        }
        return workoutList.size();
    }

    @Override
    public int getItemViewType(int position) {
        ArrayList<UserWorkoutsCollection.ObjectModel> workoutList = this.workouts;
        // 1 selects the header layout and 2 the workout layout; other values inflate the workout
        // layout but bind nothing.
        return workoutList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        WorkoutHistoryViewHolder workoutHistoryViewHolder = (WorkoutHistoryViewHolder) viewHolder;
        ArrayList<UserWorkoutsCollection.ObjectModel> workoutList = this.workouts;
        if (workoutList.size() > position + 1) {
            ArrayList<UserWorkoutsCollection.ObjectModel> nextWorkoutList = this.workouts;
            nextWorkoutList.get(position + 1);
        }
        int itemViewType = getItemViewType(position);
        // Set when a set's reps are a time, so the unit label reads "Seconds" instead of "Reps".
        int timed = 0;
        if (itemViewType != 1) {
            if (itemViewType != 2) {
                return;
            }
            ArrayList<UserWorkoutsCollection.ObjectModel> itemList = this.workouts;
            Object item = itemList.get(position);
            UserWorkoutsCollection.ObjectModel objectModel = (UserWorkoutsCollection.ObjectModel) item;
            WorkoutHistoryListener workoutHistoryListener = this.listener;
            // Each exercise in the workout's map becomes one line of the summary, in the map's
            // iteration order.
            Iterator<Map.Entry<String, ExerciseModel>> iterator = objectModel.getModel2().getExercises().entrySet().iterator();
            String exercisesHtml = "";
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String exerciseKey = (String) entry.getKey();
                ExerciseModel exerciseModel = (ExerciseModel) entry.getValue();
                // The maxima and the timed flag restart for every exercise, so one exercise's sets
                // never affect another exercise's line.
                float maxReps = 0.0f;
                float maxKg = 0.0f;
                timed = 0;
                for (ExerciseSetModel exerciseSetModel : exerciseModel.getExerciseSets()) {
                    String kg = exerciseSetModel.getKg();
                    // Empty weights are skipped; any other weight must parse as a float, with a comma read
                    // as the decimal point.
                    if (kg.length() > 0 && Float.parseFloat(kg.replace(',', '.')) > maxKg) {
                        maxKg = Float.parseFloat(kg.replace(',', '.'));
                    }
                    // reps written as "m:ss" are a duration in seconds
                    if (exerciseSetModel.getReps() == null || !StringsKt.contains(String.valueOf(exerciseSetModel.getReps()), ":", false)) {
                        String reps = exerciseSetModel.getReps();
                        if (reps != null && reps.length() > 0 && Float.parseFloat(exerciseSetModel.getReps()) > maxReps) {
                            maxReps = Float.parseFloat(exerciseSetModel.getReps());
                        }
                        // Each set overwrites timed, so the unit follows the format of the
                        // exercise's last set.
                        timed = 0;
                    } else {
                        String timeReps = exerciseSetModel.getReps();
                        List<String> parts = StringsKt.split(timeReps, new String[]{":"}, false, 0);
                        // Example: "1:30" splits into "1" and "30", giving 1 * 60 + 30 = 90
                        // seconds, which competes with plain reps for the maximum.
                        float seconds = (Integer.parseInt(parts.get(0)) * 60) + Integer.parseInt(parts.get(1));
                        if (seconds > maxReps) {
                            maxReps = seconds;
                        }
                        timed = 1;
                    }
                }
                // Any recorded weight wins. Sets with kg "40" and "42,5" and reps "10" and "8" end
                // with maxKg 42.5, so the line shows 42.5 Kg instead of 10 Reps.
                if (maxKg != 0.0f) {
                    maxReps = maxKg;
                }
                String unit = maxKg == 0.0f ? timed != 0 ? "Seconds" : "Reps" : "Kg";
                StringBuilder builder = StringHelper.newBuilder(exercisesHtml);
                StringBuilder sb = new StringBuilder();
                // Example: three sets of Squat with a best of 60 kg yield " 3 x Squat <i>(Max 60.0
                // Kg)</i><br>"; an exercise with no sets shows only its name after an empty bold
                // tag.
                if (exerciseModel.getExerciseSets().size() != 0) {
                    sb.append(" ");
                    sb.append(exerciseModel.getExerciseSets().size());
                    sb.append(" x ");
                    sb.append(exerciseModel.getExerciseName());
                    sb.append(" <i>(Max ");
                    sb.append(maxReps);
                    sb.append(' ');
                    sb.append(unit);
                    sb.append(")</i>");
                } else {
                    sb.append("<b> </b>");
                    sb.append(exerciseModel.getExerciseName());
                }
                builder.append(sb.toString());
                builder.append("<br>");
                exercisesHtml = builder.toString();
            }
            String suffix = "<br>";
            // Drops the separator after the last exercise so the text does not end with a blank
            // line.
            if (exercisesHtml.endsWith(suffix)) {
                exercisesHtml = exercisesHtml.substring(0, exercisesHtml.length() - suffix.length());
            }
            // The flags overload of Html.fromHtml exists only from API 24; older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
                TextView exercisesView = workoutHistoryViewHolder.exercisesText;
                if (exercisesView != null) {
                    exercisesView.setText(Html.fromHtml(StringsKt.trim((CharSequence) exercisesHtml).toString(), 63));
                }
            } else {
                TextView exercisesView = workoutHistoryViewHolder.exercisesText;
                if (exercisesView != null) {
                    exercisesView.setText(Html.fromHtml(StringsKt.trim((CharSequence) exercisesHtml).toString()));
                }
            }
            TextView titleView = workoutHistoryViewHolder.titleText;
            if (titleView != null) {
                // The title reads "Duration: " plus the timer and " | ", followed by the insert
                // date as full month name, two-digit day and year. The date is formatted in
                // English whatever the device locale, and getInsertDT must not be null.
                StringBuilder titleBuilder = StringHelper.newBuilder("Duration: ");
                titleBuilder.append(objectModel.getModel2().getTimer());
                titleBuilder.append(" | ");
                Timestamp insertDT = objectModel.getModel2().getInsertDT();
                Date date = insertDT.toDate();
                String dateFormat = "MMMM, dd yyyy";
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                String format = new SimpleDateFormat(dateFormat, Locale.ENGLISH).format(calendar.getTime());
                titleBuilder.append(format);
                titleView.setText(titleBuilder.toString());
            }
            // Both branches set visibility because a recycled holder keeps the state of the row it
            // showed before.
            if (objectModel.getModel2().getMeGym()) {
                ViewUtils.show(workoutHistoryViewHolder.gymBadge);
            } else {
                ViewUtils.hide(workoutHistoryViewHolder.gymBadge);
            }
            // Both actions use the same lambda class, told apart by the first argument: 0 for the
            // delete button and 1 for the whole card. Each captures this row's model.
            ButtonAdHelper.setClickAction(workoutHistoryViewHolder.deleteButton, new WorkoutDeleteLambda(0, workoutHistoryListener, objectModel));
            ButtonAdHelper.setClickAction(workoutHistoryViewHolder.cardView, new WorkoutDeleteLambda(1, workoutHistoryListener, objectModel));
            // A plan image counts only when the URL is non-empty and is not the literal text
            // "null".
            if (objectModel.getModel2().getWorkoutPlanImg().length() > 0 && !objectModel.getModel2().getWorkoutPlanImg().equals("null")) {
                ImageView imageView = workoutHistoryViewHolder.planImage;
                if (imageView != null) {
                    RequestBuilder requestBuilder = Glide.with(imageView.getContext()).load(objectModel.getModel2().getWorkoutPlanImg());
                    // Glide first shows a copy at 5% of full size and caches both the original and
                    // the transformed image on disk.
                    requestBuilder.thumbnail(0.05f);
                    ((RequestBuilder) requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)).into(imageView);
                }
                // The image view is shown once the load is requested; rows without a plan image
                // fall through to hide it below.
                ImageView planView = workoutHistoryViewHolder.planImage;
                if (planView != null) {
                    ViewUtils.show(planView);
                    return;
                }
                return;
            }
            ImageView planView = workoutHistoryViewHolder.planImage;
            if (planView != null) {
                ViewUtils.hide(planView);
            }
        } else {
            // Header rows show only the model's name; none of the workout views or click actions
            // are set.
            ArrayList<UserWorkoutsCollection.ObjectModel> headerList = this.workouts;
            Object headerItem = headerList.get(position);
            UserWorkoutsCollection.ObjectModel headerModel = (UserWorkoutsCollection.ObjectModel) headerItem;
            TextView headerView = workoutHistoryViewHolder.headerText;
            if (headerView != null) {
                headerView.setText(headerModel.getModel2().getName());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Mirrors getItemViewType: 1 gets the header layout and every other type gets the workout
        // item layout.
        if (viewType != 1) {
            view = InflateUtils.inflate(parent, R.layout.row_workout_history_item_layout, parent, false);
        } else {
            view = InflateUtils.inflate(parent, R.layout.row_workout_history_header_layout, parent, false);
        }
        return new WorkoutHistoryViewHolder(view);
    }

    /**
     * Callbacks for a workout row, one for deleting it and one for opening it, each given the
     * row's model.
     */
    public interface WorkoutHistoryListener {
        void onDeleteClick(UserWorkoutsCollection.ObjectModel objectModel);

        void onWorkoutClick(UserWorkoutsCollection.ObjectModel objectModel);
    }
}
