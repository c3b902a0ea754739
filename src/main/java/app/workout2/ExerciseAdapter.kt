/*
 * Binds a list of ExerciseModel objects to editable exercise cards in a RecyclerView.
 * onCreateViewHolder inflates the card, and ViewHolder looks up its views once. onBindViewHolder
 * then fills the name, body part, thumbnail, comments, rest time and set rows from the model at
 * that position. Clicks are routed by action code either to the ExerciseActions listener or to the
 * holder. Text watchers are detached at the start of each bind and attached again at its end, so a
 * recycled card's edits never reach the watcher of the exercise it showed before.
 */
package app.workout2

import android.os.Build
import android.text.Html
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.cardid.MediaLoader
import app.util.ViewUtils.hide
import app.util.ViewUtils.show
import com.google.android.material.button.MaterialButton
import com.sellalia.R
import com.sellalia.fitness.exercises.ExerciseModel
import unnamed.ClickToggleListener
import unnamed.ExerciseClickListener

class ExerciseAdapter internal constructor(private val listener: ExerciseActions) :
    RecyclerView.Adapter<ExerciseAdapter.ViewHolder>() {

    /**
     * Backing list indexed by adapter position; only removeExercise notifies the adapter, so any
     * other change to this list needs its own notify call.
     */
    @JvmField var exercises = ArrayList<ExerciseModel>()
    /**
     * Read only when deciding whether the comments block shows; it stays -1 until a caller sets
     * it, which hides comments on every row.
     */
    @JvmField var mode = -1

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val exerciseModel = exercises[position]
        // A recycled holder first drops the watchers of the exercise it showed before.
        holder.restEditText?.removeTextChangedListener(holder.restWatcher)
        holder.commentsEditText?.removeTextChangedListener(holder.commentsWatcher)
        // Html.fromHtml(String, Int) exists only from API 24; older devices fall back to the
        // one-argument form, so markup in exerciseName renders either way.
        if (Build.VERSION.SDK_INT >= 24) {
            // 63 = Html.FROM_HTML_MODE_COMPACT
            holder.exerciseNameView?.text = Html.fromHtml(exerciseModel.exerciseName, 63)
        } else {
            @Suppress("DEPRECATION")
            holder.exerciseNameView?.text = Html.fromHtml(exerciseModel.exerciseName)
        }
        // subBodyPartName must be non-null; e.g. "Legs" and "Quads" give "Legs / Quads", while an
        // empty sub part gives just "Legs".
        val bodyName = if (exerciseModel.subBodyPartName!!.length > 0) {
            exerciseModel.bodyPartName + " / " + exerciseModel.subBodyPartName
        } else {
            exerciseModel.bodyPartName
        }
        holder.bodyPartView?.text = bodyName

        // Thumbnail and video-button setup run only when the row has an image view and the model
        // has a thumbnail URL.
        if (holder.exerciseImage != null && exerciseModel.thumbnailUrl != null) {
            // Lower-casing makes the match case-insensitive, so a URL containing "YouTube" shows
            // the button; a null videoUrl becomes the string "null" and hides it.
            if (exerciseModel.videoUrl.toString().toLowerCase().contains("youtube")) {
                holder.videoButton.show()
            } else {
                holder.videoButton.hide()
            }
            val thumbUrl = exerciseModel.thumbnailUrl.toString()
            val imageView = holder.exerciseImage
            MediaLoader.loadMedia(null, thumbUrl, null, imageView, imageView.context, true)
        }

        // Comments are shown only for a non-empty text in modes 0, 1 or 100. commentsToPerform
        // must not be null.
        // Otherwise the layout is hidden and the field takes this exercise's text, so a recycled
        // row keeps no other exercise's comments.
        if (exerciseModel.commentsToPerform!!.length > 0 && (mode == 0 || mode == 1 || mode == 100)) {
            holder.commentsLayout.show()
            holder.commentsEditText?.setText(exerciseModel.commentsToPerform)
        } else {
            holder.commentsLayout.hide()
            holder.commentsEditText?.setText(exerciseModel.commentsToPerform)
        }

        // Action codes 0 (video button), 1 (image) and 3 (delete) go to the adapter's listener,
        // while code 2 (add set) is given the holder instead.
        holder.videoButton?.setOnClickListener(ExerciseClickListener(0, listener, exerciseModel))

        // restToPerform must be non-null; e.g. "45 seconds" becomes "45", and an empty value
        // becomes "0".
        var restStr = exerciseModel.restToPerform!!
        if (restStr.length == 0) restStr = "0"
        else restStr = restStr.replace(" seconds", "")

        // A zero rest leaves the field empty with hint "0", so the user sees the hint rather than
        // a typed zero; this also clears any text a recycled row still held.
        if (restStr == "0") {
            holder.restEditText?.setHint("0")
            holder.restEditText?.setText("")
        } else {
            holder.restEditText?.setText(restStr)
        }

        // Clearing first keeps a recycled card from stacking the previous exercise's rows under
        // the new ones.
        holder.setTable?.removeAllViews()
        val inflater = holder.setTable?.context?.getSystemService("layout_inflater") as LayoutInflater
        // Only inputType "1" uses the timed layout for this first row; any other value uses the
        // default layout.
        val layoutId = if (exerciseModel.inputType.equals("1")) {
            R.layout.rz_default_timed_set_row
        } else {
            R.layout.rz_default_set_row
        }
        holder.setTable.addView(inflater.inflate(layoutId, null))

        // One ExerciseSetRow is added per stored set, after that first row and in set order, each
        // given its set's index in the model.
        exerciseModel.exerciseSets.forEachIndexed { i, _ ->
            ExerciseSetRow(
                holder.setTable,
                holder.exerciseNameView,
                holder.setTable.context,
                exerciseModel,
                i,
                true,
                true,
                false
            ).addRow()
        }

        holder.exerciseImage?.setOnClickListener(ExerciseClickListener(1, listener, exerciseModel))
        holder.cardView?.setOnClickListener(ClickToggleListener(0, holder))
        // Watchers are attached only after the setText calls above, so filling the fields during
        // bind does not fire them; each is kept on the holder so the next bind can remove it.
        holder.restWatcher = RestTextWatcher(exerciseModel).also { holder.restEditText?.addTextChangedListener(it) }
        holder.commentsWatcher = CommentsTextWatcher(exerciseModel).also { holder.commentsEditText?.addTextChangedListener(it) }
        holder.addSetButton?.setOnClickListener(ExerciseClickListener(2, holder, exerciseModel))
        holder.deleteButton?.setOnClickListener(ExerciseClickListener(3, listener, exerciseModel))
        holder.addCommentButton?.setOnClickListener(ClickToggleListener(1, holder))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var inflater = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_exercise_creator_item_layout, parent, false)
        return ViewHolder(inflater)
    }

    /**
     * Every child view is looked up once per holder, so binds do not repeat findViewById; a lookup
     * yields null when the id is absent, which the safe calls in onBindViewHolder allow for.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField val exerciseNameView = itemView.findViewById<TextView>(R.id.exc_name_tv)
        val exerciseImage = itemView.findViewById<ImageView>(R.id.exercise_icon_iv)
        @JvmField val setTable = itemView.findViewById<TableLayout>(R.id.set_tl)
        val videoButton = itemView.findViewById<MaterialButton>(R.id.load_youtube_video_mb)
        val addSetButton = itemView.findViewById<MaterialButton>(R.id.add_set_mb)
        @JvmField val maximizeButton = itemView.findViewById<ImageButton>(R.id.maximize_minimize_ib)
        @JvmField val bodyLayout = itemView.findViewById<LinearLayout>(R.id.body_ll)
        val deleteButton = itemView.findViewById<MaterialButton>(R.id.delete_mb)
        val addCommentButton = itemView.findViewById<MaterialButton>(R.id.add_comment_mb)
        @JvmField val commentsEditText = itemView.findViewById<EditText>(R.id.comments_et)
        @JvmField val commentsLayout = itemView.findViewById<LinearLayout>(R.id.comments_ll)
        val restEditText = itemView.findViewById<EditText>(R.id.rest_et)
        val bodyPartView = itemView.findViewById<TextView>(R.id.exc_body_part_tv)
        private val levelView = itemView.findViewById<TextView>(R.id.exc_level_tv)
        val cardView = itemView.findViewById<CardView>(R.id.eci_cv)
        /**
         * The watchers currently attached to the two fields, or null before the first bind.
         */
        var restWatcher: TextWatcher? = null
        var commentsWatcher: TextWatcher? = null
    }

    /**
     * ArrayList.remove drops the first element equal to exerciseModel and does nothing if there is
     * none; notifyDataSetChanged then rebinds every visible row either way.
     */
    fun removeExercise(exerciseModel: ExerciseModel) {
        exercises.remove(exerciseModel)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return exercises.size
    }
}
