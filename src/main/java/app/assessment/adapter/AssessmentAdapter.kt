/*
 * Renders user assessments, one row each, from the list kept in the companion object rather than
 * in the adapter instance. Binding empties a row's container, adds one title/value view per entry
 * of the assessment's dataArray, then sets the tracked date. Each holder wires its delete button
 * through ClickGuard and passes the model at its current position to the click handler, which must
 * implement AssessmentClickHandler. The shared list must be set before rows bind; while it is null
 * the adapter reports zero items.
 */
package app.assessment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import com.sellalia.R
import com.sellalia.firebase.collections.UserAssessmentCollection
import app.core.ClickGuard
import app.util.ViewUtils

class AssessmentAdapter(private val clickHandler: Any, private val mClickGuard: ClickGuard)
    :  RecyclerView.Adapter<AssessmentAdapter.AssessmentViewHolder>(){

    companion object {
        /**
         * Shared by every adapter instance and holder; binding and delete read it with !!, so it
         * must be non-null whenever rows exist.
         */
        var mAssessmentModelObjects : ArrayList<UserAssessmentCollection.Model>? = null
    }

    override fun onBindViewHolder(holder: AssessmentViewHolder, position: Int) {
        // a recycled row drops the lines of the assessment it showed before
        holder.linearLayout!!.removeAllViews()
        // Brackets are stripped anywhere in the value's text: a value reading [3, 4] shows as 3,
        // 4, and one reading [] becomes empty and shows -.
        mAssessmentModelObjects!![position].dataArray.forEach { assessment ->
            val v = assessment.value.toString()
                .replace("[", "").replace("]", "")
            val title = "${assessment.key}:"
            val value= if (v.isEmpty()) "-" else v
            // one read-only title/value row per assessment entry
            val container = holder.linearLayout!!
            val inflater = container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.rzuneditablee, null)
            container.addView(view)
            view.findViewById<TextView>(R.id.title_tv).text = title
            view.findViewById<TextView>(R.id.value_tv).text = value
        }

        // The date view may be absent from the row layout, so it is set only when it was found.
        if (holder.dateText != null)
            holder.dateText.text = mAssessmentModelObjects!![position].trackedDT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssessmentViewHolder {
            return AssessmentViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_assessment_layout, parent, false),
                mClickGuard, clickHandler)
    }

    override fun getItemCount(): Int {
        return mAssessmentModelObjects?.size ?: 0
    }

    class AssessmentViewHolder(
        itemView: View,
        private val mClickGuard: ClickGuard,
        private val clickHandler: Any
        ) : RecyclerView.ViewHolder(itemView) {
        val linearLayout: LinearLayout? =itemView.findViewById(R.id.assessment_row_ll)
        val dateText= itemView.findViewById<TextView>(R.id.assessment_row_date_tv)
        val deleteButton: MaterialButton =itemView.findViewById(R.id.delete_assessment_mb)

        init {
            ViewUtils.setGuardedClickListener(deleteButton, mClickGuard) {
                // The position is checked against the current list size because the row may no
                // longer match a list entry; the cast throws if clickHandler does not implement
                // AssessmentClickHandler.
                if (adapterPosition!= RecyclerView.NO_POSITION && adapterPosition < mAssessmentModelObjects!!.size)
                    (clickHandler as AssessmentClickHandler).deleteAssessment(mAssessmentModelObjects!![adapterPosition])
            }
        }
    }

    interface AssessmentClickHandler {
        fun deleteAssessment(model: UserAssessmentCollection.Model)
    }
}
