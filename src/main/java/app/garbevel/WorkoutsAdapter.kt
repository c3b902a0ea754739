/*
 * Binds a list of Model2 workouts to card rows in a RecyclerView. onBindViewHolder shows or hides
 * the plan image and the notes, and builds an HTML summary of the workout's exercises. It also
 * sets the title icon and the gym badge. Delete, edit, start and card clicks go through
 * ModelAction with codes 0 to 3, and more-options goes through WorkoutSaveAction, all to one
 * WorkoutListener. workouts is a plain field, and a null list counts as empty.
 */
package app.garbevel

import android.os.Build
import android.text.Html
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.ViewIds
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.sellalia.R
import com.sellalia.repositories.fitness.Model2
import common.InflateUtils
import common.ui.ButtonAdHelper
import app.util.ViewUtils.hide
import app.util.ViewUtils.show
import app.shared.code.helpers.StringHelper
import com.bumptech.glide.load.engine.DiskCacheStrategy
import unnamed.ModelAction

class WorkoutsAdapter(private val workoutClickListener: WorkoutListener) :
    RecyclerView.Adapter<WorkoutsAdapter.WorkoutViewHolder>() {
    /**
     * Implemented by the screen that hosts the list. Each row's click actions get this listener
     * together with that row's workout.
     */
    interface WorkoutListener {
        fun onDeleteClick(workoutModel: Model2?)
        fun onStartClick(workoutModel: Model2?)
        fun onMoreOptionsClick(view: View?, workoutModel: Model2?)
        fun onEditClick(workoutModel: Model2?)
        fun onCardClick(workoutModel: Model2?)
    }

    /**
     * Assigning this field sends no change notification, so callers must notify the adapter
     * afterwards.
     */
    @JvmField var workouts: ArrayList<Model2>? = null
    override fun onBindViewHolder(holder: WorkoutViewHolder, position: Int) {
        // The !! is reached only when workouts is non-null, because getItemCount returns 0 for a
        // null list and no row binds.
        val workoutModel = workouts!![position]
        val clickListener = workoutClickListener
        // Skips loading both for an empty string and for the literal text "null".
        if (workoutModel.workoutPlanImg.isNotEmpty() && workoutModel.workoutPlanImg != "null") {
            val imageView = holder.planImageView
            if (imageView != null) {
                // Glide first shows a thumbnail at 5% of the full size, and disk-caches both the
                // source and the transformed image.
                Glide.with(imageView.context)
                    .load(workoutModel.workoutPlanImg)
                    .thumbnail(.05f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
            }
            holder.planImageView?.show()
        } else {
            holder.planImageView?.hide()
        }
        if (workoutModel.comment.isNotEmpty()) {
            // For example, the comment "Rest 60s" is shown as "Note: Rest 60s".
            holder.notesTv?.text =
                StringHelper.newBuilder("Note: ").append(workoutModel.comment).toString()
            holder.notesTv?.show()
        } else {
            holder.notesTv?.hide()
        }

        val exercises = workoutModel.exercises
        var textString = ""
        // Each exercise adds one HTML line: a bold bar, then "N x " only when it has sets, then
        // its name, optional notes and a <br>. For example, 3 sets of Squat with notes "Slow"
        // gives "<b>| </b>3 x Squat | Notes: Slow<br>".
        for ((key, value) in exercises) {
            textString = StringBuilder(textString)
                .append(if (value.exerciseSets.size != 0) """<b>| </b>${value.exerciseSets.size} x """ else "<b>| </b>").append(
                    value.exerciseName
                ).toString()
            // Every exercise needs a non-null commentsToPerform, or the !! throws.
            if (value.commentsToPerform!!.isNotEmpty()) textString =
                StringBuilder(textString).append(" | Notes: ").append(value.commentsToPerform)
                    .toString()
            textString = StringBuilder(textString).append("<br>").toString()
        }
        // The Html.fromHtml overload with flags exists only from API 24, so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.exercisesTv?.text = Html.fromHtml(textString.trim(), 0x3F)
        } else {
            holder.exercisesTv?.text = Html.fromHtml(textString.trim())
        }
        holder.titleTv?.text = workoutModel.name
        // Plan workouts get a calendar icon at the start of the title. Other workouts clear it,
        // which is needed because holders are recycled.
        if (workoutModel.workoutPlan) holder.titleTv?.setCompoundDrawablesWithIntrinsicBounds(
            R.drawable.ic_baseline_calendar_today_24,
            0,
            0,
            0
        ) else holder.titleTv?.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        if (workoutModel.meGym) {
            holder.gymAuthorizedIv.show()
        } else {
            holder.gymAuthorizedIv.hide()
        }
        // Listeners are set again on every bind, so each button acts on the workout this holder
        // currently shows. Delete, edit, start and card use codes 0, 1, 2 and 3.
        ButtonAdHelper.setClickAction(
            holder.deleteButton,
            ModelAction(
                0,
                clickListener,
                workoutModel
            )
        )
        val moreOptionsButton = holder.moreOptionsButton
        // Unlike the other buttons, more-options also receives the holder.
        ButtonAdHelper.setClickAction(
            moreOptionsButton,
            WorkoutSaveAction(holder, clickListener, workoutModel)
        )
        ButtonAdHelper.setClickAction(
            holder.editButton,
            ModelAction(
                1,
                clickListener,
                workoutModel
            )
        )
        ButtonAdHelper.setClickAction(
            holder.startButton,
            ModelAction(
                2,
                clickListener,
                workoutModel
            )
        )
        ButtonAdHelper.setClickAction(
            holder.cardView,
            ModelAction(
                3,
                clickListener,
                workoutModel
            )
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkoutViewHolder {
        return WorkoutViewHolder(
            InflateUtils.inflate(parent, R.layout.row_workout_item_layout, parent,false)
        )
    }

    override fun getItemCount(): Int {
        return if (workouts == null) 0 else workouts!!.size
    }

    /**
     * The nullable views may be missing from the layout, and the binder's safe calls allow for
     * that. The non-null fields need their ids to be present, or construction throws.
     */
    class WorkoutViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val notesTv: TextView? = itemView.findViewById(ViewIds.my_workout_notes_tv)
        val exercisesTv: TextView? = itemView.findViewById(ViewIds.my_workout_exercises_tv)
        val titleTv: TextView? = itemView.findViewById(ViewIds.my_workout_title_tv)
        val gymAuthorizedIv: ImageView = itemView.findViewById(ViewIds.gym_authorized_iv)

        val deleteButton: MaterialButton = itemView.findViewById(ViewIds.delete_workout_mb)
        val moreOptionsButton: ImageButton = itemView.findViewById(ViewIds.more_options_ib)
        val editButton: MaterialButton = itemView.findViewById(ViewIds.edit_workout_mb)
        val startButton: MaterialButton = itemView.findViewById(ViewIds.start_workout_mb)
        val cardView: CardView = itemView.findViewById(ViewIds.row_workout_item_cv)
        val planImageView: ImageView? = itemView.findViewById(ViewIds.workout_plan_iv)
    }
}
