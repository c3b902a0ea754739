/*
 * Adapter for a list that mixes header rows and plan cards, chosen by each entry's type field.
 * getItemViewType returns that type. onCreateViewHolder inflates the header layout for type 1 and
 * the item layout otherwise. onBindViewHolder reads the entry's model as a title/description
 * string array for type 1, or as a plan model for type 2. Tapping a card hands the plan to the
 * listener through SelectPlanAction. plans must be assigned before any position is queried, and
 * the caller notifies the change afterwards.
 */
package app.workout.description

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import common.ui.ButtonAdHelper
import com.sellalia.R
import app.cardid.MediaLoader
import com.sellalia.repositories.fitness.WorkoutPlansDR

internal class WorkoutPlansAdapter(private val listener: WorkoutPlanClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null counts as an empty list for getItemCount, but the other callbacks dereference it with
     * !!.
     */
    var plans: List<WorkoutPlansDR.WorkoutPlanModel>? = null

    interface WorkoutPlanClickListener {
        fun onWorkoutSelected(model: WorkoutPlansDR.Model)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val vh = holder as PlanViewHolder
        when (getItemViewType(position)) {
            1 -> {
                // Header entries carry their title at index 0 and their description at index 1.
                val plan = plans!![position].model as Array<String>
                val title = plan[0]
                val desc = plan[1]
                vh.headerView?.text = title
                vh.descriptionView?.text = desc
            }

            2 -> {
                val plan = plans!![position].model as WorkoutPlansDR.Model
                vh.titleView?.text = plan.PlanTitle.uppercase()
                // Duration 1 gives "1 week" and 4 gives "4 weeks". DaysPerWeek is compared as a
                // string, so "3" gives " x 3 days". The full line reads like "4 weeks x 3 days -
                // beginner".
                val durationStr = "${plan.Duration}${if (plan.Duration == 1) " week" else " weeks"}"
                val daysStr = " x ${plan.DaysPerWeek}${if (plan.DaysPerWeek == "1") " day" else " days"}"
                val levelStr = plan.Difficulty.lowercase()
                vh.durationView?.text = "$durationStr$daysStr - $levelStr"
                // No image load is attempted when background is empty. The image view and its
                // context must be non-null here.
                if (plan.background.isNotEmpty()) MediaLoader.loadMedia(
                    null,
                    plan.background,
                    null,
                    vh.imageView,
                    vh.imageView?.context!!,
                    false
                )
                // The click is wired through ButtonAdHelper rather than a plain listener, carrying
                // the adapter's listener and this plan.
                ButtonAdHelper.setClickAction(vh.cardView!!, SelectPlanAction(listener, plan))
            }

        }

    }

    override fun getItemViewType(position: Int): Int {
        return plans!![position].type
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any type other than 1 gets the card layout, while onBindViewHolder fills in only types 1
        // and 2.
        return if (viewType == 1) {
            val headerView = LayoutInflater.from(parent.context)
                .inflate(R.layout.row_workout_plan_header_layout, parent, false)
            PlanViewHolder(headerView)
        } else {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.row_workout_plan_item_layout, parent, false)
            PlanViewHolder(view)
        }
    }

    override fun getItemCount(): Int {
        return plans?.size ?: 0
    }

    /**
     * One holder serves both layouts. Each lookup is nullable because a view id missing from the
     * inflated layout yields null.
     */
    internal class PlanViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val titleView: TextView? = itemView.findViewById(R.id.plan_title_tv)
        val durationView: TextView? = itemView.findViewById(R.id.plan_duration_tv)
        val cardView: CardView? = itemView.findViewById(R.id.row_workout_plan_cv)
        val imageView: ImageView? = itemView.findViewById(R.id.workout_plan_iv)
        val headerView: TextView? = itemView.findViewById(R.id.workout_plan_header_tv)
        val descriptionView: TextView? = itemView.findViewById(R.id.workout_plan_description_tv)

    }
}
