/*
 * Handles toolbar menu clicks for ExercisesFragment. The filter item builds the filter dialog the
 * first time it is clicked. It fills three chip groups from the fragment's tag collections and
 * gives each chip a ChipSelectionListener with group index 0, 1 or 2. It then keeps the dialog in
 * fragment.dialogGroup, so later clicks only show it again. The done-selection item passes each
 * selected exercise to the host activity when that activity implements ExerciseActions, and then
 * ends selection mode. Any other item goes to handleMenuItemSelected and is reported as not
 * consumed.
 */
package app.exercises.ui

import android.graphics.Color
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.ViewIds
import app.workout2.ExerciseActions
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.sellalia.R
import com.sellalia.fitness.exercises.ExerciseModel
import common.InflateUtils
import common.ui.ButtonAdHelper
import unnamed.ChipSelectionListener

internal class ExercisesMenuListener(private val fragment: ExercisesFragment) :
    Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_filter -> {
                // A non-null dialogGroup means the dialog already exists, so its chips keep their
                // checked states and are not created again.
                if (fragment.dialogGroup == null) {
                    val context = fragment.requireActivity()
                    val builder = AlertDialog.Builder(context, R.style.DialogTheme)
                    val dialogView = context.layoutInflater.inflate(R.layout.dialog_exercise_filter, null)
                    builder.setView(dialogView)
                    builder.setCancelable(true)
                    // selectedTagsB fills the body-part group, filterTagSet fills the category
                    // group and selectedTagsA fills the difficulty group. A null collection leaves
                    // its group empty.
                    fragment.selectedTagsB?.forEach { filterTag: String ->
                        dialogView.findViewById<ChipGroup>(ViewIds.body_part_cg)
                            .addView(fragment.createFilterChip(filterTag))
                    }
                    fragment.filterTagSet?.forEach { filterTag: String ->
                        dialogView.findViewById<ChipGroup>(ViewIds.category_cg)
                            .addView(fragment.createFilterChip(filterTag))
                    }
                    fragment.selectedTagsA?.forEach { filterTag: String ->
                        dialogView.findViewById<ChipGroup>(ViewIds.difficulty_cg)
                            .addView(fragment.createFilterChip(filterTag))
                    }
                    // filterQuery is reset each time the dialog is built, but not when an existing
                    // dialog is shown again.
                    fragment.filterQuery = ""
                    val tagChipGroup =
                        dialogView.findViewById<ChipGroup>(ViewIds.body_part_cg)
                    // Body-part chips get listener index 0. The safe cast skips any child that is
                    // not a Chip.
                    for (i in 0 until tagChipGroup.childCount) {
                        val view = tagChipGroup.getChildAt(i)
                        val chip = view as? Chip
                        chip?.setOnCheckedChangeListener(ChipSelectionListener(0,fragment))
                    }
                    val tagChipGroup2 =
                        dialogView.findViewById<ChipGroup>(ViewIds.category_cg)
                    // Category chips get listener index 1.
                    for (i in 0 until tagChipGroup2.childCount) {
                        val view = tagChipGroup2.getChildAt(i)
                        val chip = view as? Chip
                        chip?.setOnCheckedChangeListener(
                            ChipSelectionListener(
                                1,
                                fragment
                            )
                        )
                    }
                    val tagChipGroup3 =
                        dialogView.findViewById<ChipGroup>(ViewIds.difficulty_cg)
                    // Difficulty chips get listener index 2.
                    for (i in 0 until tagChipGroup3.childCount) {
                        val view = tagChipGroup3.getChildAt(i)
                        val chip = view as? Chip
                        chip?.setOnCheckedChangeListener(ChipSelectionListener(2,fragment))
                    }
                    fragment.dialogGroup?.window?.let { InflateUtils.setWindowBackground(Color.RED, it) }

                    // show() creates and displays the dialog. Storing the instance sends later
                    // filter clicks to the else branch.
                    val alertDialog = builder.show()
                    fragment.dialogGroup = alertDialog


                    // setCancelable(true) lets the user cancel with back or an outside touch, and
                    // CancelDialogListener handles that cancel.
                    alertDialog.setOnCancelListener(CancelDialogListener(
                        fragment
                    ))
                    // The dismiss button inside the dialog runs DismissDialogAction for the
                    // fragment.
                    ButtonAdHelper.setClickAction(
                        dialogView.findViewById<MaterialButton>(ViewIds.dialog_dismiss_mb),
                        DismissDialogAction(fragment)
                    )
                } else {

                    // Shows the same dialog again with its earlier chip states.
                    fragment.dialogGroup?.show()
                }
            }
            // If the activity does not implement ExerciseActions, nothing is added and selection
            // is not finished, but the click is still reported as handled.
            R.id.action_done_selection -> if (fragment.activity is ExerciseActions) {
                val exercises: List<ExerciseModel>? = fragment.getExercisesAdapter().exercises
                if (exercises != null) {
                    val selection=fragment.selectionTracker?.getSelection()
                    // selectionTracker must be set whenever the adapter holds exercises. If it is
                    // null, the !! throws here.
                    selection!!.forEach {
                        // A selection key is the index of its exercise in keyedExercises.
                        val item=fragment.getExercisesAdapter().keyedExercises[it.toInt()]
                        // Each selected key results in one addExercise call. For example, keys 0
                        // and 2 add keyedExercises[0] and keyedExercises[2].
                        val action=fragment.activity as ExerciseActions
                        action.addExercise(item)
                    }
                }

                // Selection is finished whether or not the adapter had exercises.
                fragment.finishSelection()
            }
            else -> {
                fragment.handleMenuItemSelected(item)
                // The fragment handles the item first, and then the click is reported as not
                // consumed here.
                return false
            }
        }
        // Filter and done-selection clicks are reported as consumed.
        return true
    }
}
