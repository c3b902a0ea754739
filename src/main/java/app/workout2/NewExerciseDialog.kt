/*
 * Builds and shows a dialog for editing an exercise's name, HTML description, category, muscle
 * part, sub-body part, difficulty and set type, then writes those choices into the given
 * ExerciseModel and hands it to positiveAction. Category and muscle-part radio buttons come from
 * local-store queries, and the category list is cached in ExerciseSql between calls.
 * Checked-change listeners store each pick in local variables, which the save handler reads later.
 * Choosing a muscle part runs another query and rebuilds the sub-body part choices. Saving checks
 * every choice in a fixed order and closes the dialog only when all checks pass.
 */
package app.workout2

import android.app.Activity
import android.content.Context
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.ViewIds
import app.util.ViewUtils.show
import app.cardid.DialogHelper.INSTANCE as DialogHelper
import common.InflateUtils
import common.ui.ButtonAdHelper
import com.google.android.material.button.MaterialButton
import com.sellalia.MEApplication
import com.sellalia.R
import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.repositories.fitness.CategoryTypeModel
import com.sellalia.repositories.fitness.MusclePartModel
import com.sellalia.repositories.fitness.SubBodyPartModel
import com.whygraphics.multilineradiogroup.MultiLineRadioGroup
import unnamed.SubBodyPartMapper

object NewExerciseDialog {
    /**
     * activity is used for inflation and for the timed alerts, and context builds the dialog and
     * the radio buttons. exerciseModel pre-fills the name and description and is changed in place
     * on save, so positiveAction receives the same object with the new fields set.
     */
    fun show(
        activity: Activity,
        context: Context,
        exerciseModel: ExerciseModel,
        positiveAction: (ExerciseModel) -> Unit
    ) {

    // These locals are captured by the radio-button listeners below and read by the save handler.
    // Each stays null until the user checks a matching button, or until a single sub-body part is
    // auto-selected.
    var selectedCategory: CategoryTypeModel? = null
    var selectedMusclePart: MusclePartModel? = null
    var selectedSubBodyPart: SubBodyPartModel? = null

    val builder = AlertDialog.Builder(context)
    val dialogView = InflateUtils.inflateDialogView(activity, R.layout.dialog_new_exercise, null, builder)

    // With cancel disabled, back and outside taps do not close the dialog. The one dismiss call in
    // this code runs after a successful save.
    builder.setCancelable(false)
    val dialog: AlertDialog = builder.create()
    dialog.window?.setWindowAnimations(R.style.SlidingDialogAnimation)
    dialog.window?.let { InflateUtils.setWindowBackground(0, it) }
    dialogView.findViewById<EditText>(ViewIds.exercise_name_tv).setText(exerciseModel.exerciseName)
    // The two-argument fromHtml exists only from API 24, so older devices use the legacy overload.
    // Both turn the stored HTML into styled text for editing.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        dialogView.findViewById<EditText>(ViewIds.exercise_description_name_tv)?.setText(Html.fromHtml(exerciseModel.description,
            Html.FROM_HTML_MODE_COMPACT))

    }
    else {
        dialogView.findViewById<EditText>(ViewIds.exercise_description_name_tv)?.setText(Html.fromHtml(exerciseModel.description))
    }
    // The collector passed to query fills this list in place, so it must be created before the
    // query runs.
    var categoryList: ArrayList<CategoryTypeModel> = ArrayList()
    // Reuse the cached category list for up to three loads before querying the database again.
    if(ExerciseSql.categoryTypes != null && ExerciseSql.exerciseCount < 3) {
        categoryList = ExerciseSql.categoryTypes!!
        ExerciseSql.exerciseCount++
    }
    else {
        MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore.query("SELECT DISTINCT CategoryName, CategoryId FROM (SELECT EX_B.prev, EX_B.Name as ExerciseName, EX_B.description, EX_B.extra, EX_B.videoUrl, EXC_BO.BodyPartName as BodyPartName, EXC_SBP.SubBodyPartName as SubBodyPartName, EXC_C.CategoryName as CategoryName, EXC_L.EXLevelName as EXLevelName, EXC_M.MusclePartName AS MusclePartName, EXC_M.Priority AS MusclePartPriority, EXC_C.ID as CategoryId,EXC_SBP.ID AS SubBodyPartId, EX_B.InputType,EXC_BO.ID as BodyPartId, EXC_M.ID as MusclePartId , EX_B.Source, EX_B.pk, EXC_L.ID as EXLevelId, EX_B.thumbnailUrl FROM EXC_Base_MET EX_B LEFT OUTER JOIN EXC_MusclePart_MET EXC_M ON EXC_M.ID = MusclePartId LEFT OUTER JOIN EXC_BodyPart_MET EXC_BO ON EXC_BO.ID = EX_B.BodyPartId LEFT OUTER JOIN EXC_Category_MET EXC_C ON EXC_C.ID = CategoryId LEFT OUTER JOIN EXC_Level_MET EXC_L ON EXC_L.ID = ExLevelId LEFT OUTER JOIN EXC_SubBodyPart_MET EXC_SBP ON EXC_SBP.ID = SubBodyPartId) AS T ORDER BY BodyPartName", CategoryTypeCollector(categoryList))
        // The count restarts at 0 after each query. Calls then reuse the cache while the count
        // goes 1, 2, 3, and the call after that, at count 3, queries again.
        ExerciseSql.categoryTypes = categoryList
        ExerciseSql.exerciseCount = 0
    }
    for (category in categoryList) {

        val rowButton = RadioButton(context)
        rowButton.text = category.name
        // The button id carries the model's priority value, and the listener reads it back from
        // the id. The save handler later stores that same value as categoryId.
        rowButton.id = category.priority
        rowButton.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked) {
                val rowBtn = buttonView as RadioButton
                selectedCategory = CategoryTypeModel(rowBtn.text.toString(),rowBtn.id)
            }

        }
        val rg = dialogView.findViewById<MultiLineRadioGroup>(ViewIds.categories_rg)
        rg.addView(rowButton)
    }
    var muscleList: ArrayList<MusclePartModel> = ArrayList()
    // Unlike categories, muscle parts are queried again each time the dialog opens.
    MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore.query("SELECT DISTINCT M.MusclePartName, m.priority, m.id, b.bodyPartName, b.id FROM EXC_MusclePart_MET M left outer join EXC_BodyPart_MET B on M.SBodyPartId = B.id ORDER BY M.MusclePartName", MusclePartRowReader(muscleList))



    for (musclePartModel in muscleList) {


        val rowButton = RadioButton(context)
        rowButton.text = musclePartModel.name
        rowButton.id = musclePartModel.priority
        // The tag packs the values the listener needs into a single string, for example
        // "12#3#Chest". split("#") then gives index 0 as the muscle-part id, index 1 as the
        // body-part id and index 2 as the body-part name.
        rowButton.tag = musclePartModel.id.toString() + "#" + musclePartModel.bodyPartId.toString() + '#'+ musclePartModel.bodyPart.toString()
        rowButton.setOnCheckedChangeListener { buttonView, isChecked ->
            if(isChecked) {
                val rowBtn = buttonView as RadioButton
                val  mpIdAndBPId = (rowBtn.tag.toString().split("#"))
                val bodyPartId =  (mpIdAndBPId[1]).toInt()
                val bodyPart = mpIdAndBPId[2]
                selectedMusclePart = MusclePartModel(rowBtn.text.toString(),rowBtn.id, (mpIdAndBPId[0]).toInt(), bodyPart, bodyPartId)
                // A new muscle part clears the old sub-body choice and its buttons, so a choice
                // from the previous muscle part cannot be saved with the new one.
                selectedSubBodyPart = null;
                dialogView.findViewById<RadioGroup>(ViewIds.sub_body_part_rg).removeAllViews()
                val muslePart = musclePartModel.name
                // Prefer the sub-body part named like the muscle part; if there is none, list the body part's sub-body parts.
                var subBodyPartRows: ArrayList<SubBodyPartModel> = ArrayList()
                MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore.query("SELECT DISTINCT subBodyPartName, id FROM exc_SubBodyPart_MET where subBodyPartName = \'" + muslePart.replace("'", "''") + "\' order by SubBodyPartName", SubBodyPartMapper(0, subBodyPartRows))
                if(subBodyPartRows.size == 0) {
                    // This runs only when no sub-body part shares the muscle part's name. It falls
                    // back to every sub-body part under the selected body-part id.
                    MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore.query("SELECT DISTINCT subBodyPartName, id FROM exc_SubBodyPart_MET where MBodyPartId = " + bodyPartId + " order by SubBodyPartName", SubBodyPartMapper(1, subBodyPartRows))

                }
                // With exactly one match, that part is selected automatically and its title is
                // hidden. If both queries return nothing, no buttons are added and
                // selectedSubBodyPart stays null, so save is refused.
                if(subBodyPartRows.size == 1) {
                    val tv = dialogView.findViewById<TextView>(ViewIds.sub_body_title_tv)
                            tv?.visibility = View.GONE
                    selectedSubBodyPart = SubBodyPartModel(subBodyPartRows[0].name, subBodyPartRows[0].id)
                }
                else {

                    // With two or more matches, each one gets its own radio button, and the button
                    // id holds the sub-body part id.
                    dialogView.findViewById<TextView>(ViewIds.sub_body_title_tv).show()
                    for(subBodyPart  in subBodyPartRows) {
                        val rowButton = RadioButton(context)
                        rowButton.text = subBodyPart.name
                        rowButton.id = subBodyPart.id
                        rowButton.setOnCheckedChangeListener { buttonView, isChecked ->
                            if(isChecked) {
                                val rowBtn = buttonView as RadioButton
                                selectedSubBodyPart = SubBodyPartModel(rowBtn.text.toString(),rowBtn.id)
                            }

                        }
                        dialogView.findViewById<RadioGroup>(ViewIds.sub_body_part_rg).addView(rowButton)
                    }
                }
            }

        }
        val rg = dialogView.findViewById<MultiLineRadioGroup>(ViewIds.muscle_part_rg)
        rg.addView(rowButton)
    }






    // Checks run in a fixed order: difficulty, set type, category, muscle part, sub-body part,
    // then a non-empty name. The first failure shows a one-second alert and leaves the dialog open
    // with every choice kept.
    ButtonAdHelper.setClickAction(dialogView.findViewById<MaterialButton>(ViewIds.save_exercise_mb)) {

             var difficultyLabel: String = ""
        var typeLabel: String =""
        // checkedRadioButtonId is -1 when nothing in the group is checked, so the label stays ""
        // and the check below reports it as missing.
        val checked_radio_button: Int = dialogView.findViewById<RadioGroup>(ViewIds.difficulty_rg).checkedRadioButtonId
        if (checked_radio_button != -1) {
            val checked_rb = dialogView.findViewById<RadioGroup>(ViewIds.difficulty_rg).findViewById<View>(
                checked_radio_button
            ) as RadioButton
            val checked_rb_index =
                dialogView.findViewById<RadioGroup>(ViewIds.difficulty_rg).indexOfChild(checked_rb)
            // The button's own text serves as the difficulty label. It is also stored as
            // exLevelName and compared below to pick exLevelId.
            difficultyLabel =
                if (checked_rb_index != -1) {
                    (dialogView.findViewById<RadioGroup>(ViewIds.difficulty_rg).getChildAt(checked_rb_index) as RadioButton).text.toString()
                } else ""
        }
        val checked_radio_button1: Int = dialogView.findViewById<RadioGroup>(ViewIds.set_type_rg).checkedRadioButtonId
        if (checked_radio_button1 != -1) {
            val checked_rb1 = dialogView.findViewById<RadioGroup>(ViewIds.set_type_rg).findViewById<View>(
                checked_radio_button1
            ) as RadioButton
            val checked_rb_index1 =
                dialogView.findViewById<RadioGroup>(ViewIds.set_type_rg).indexOfChild(checked_rb1)
            typeLabel =
                if (checked_rb_index1 != -1) {
                    (dialogView.findViewById<RadioGroup>(ViewIds.set_type_rg).getChildAt(checked_rb_index1) as RadioButton).text.toString()
                } else ""
        }
        if (difficultyLabel == "") {
            DialogHelper.showTimedNegativeAlert(activity, "Please choose a difficulty level", 1000L)
        } else if (typeLabel == "") {
            DialogHelper.showTimedNegativeAlert(activity, "Please choose a set type", 1000L)
        } else if (selectedCategory == null) {
            DialogHelper.showTimedNegativeAlert(activity, "Please choose a category", 1000L)
        } else if (selectedMusclePart == null) {
            DialogHelper.showTimedNegativeAlert(activity, "Please choose a muscle part", 1000L)
        }
        else if(selectedSubBodyPart == null) {
            DialogHelper.showTimedNegativeAlert(activity, "Please choose a sub-body part", 1000L)

        }

        else
        {
            // The name is checked last, only after all radio choices are valid.
            if(dialogView.findViewById<EditText>(ViewIds.exercise_name_tv).length() != 0) {
                exerciseModel.exerciseName = dialogView.findViewById<EditText>(ViewIds.exercise_name_tv).text.toString()
                // The description is saved back as HTML, so formatting and line breaks from the
                // HTML rendering are kept.
                exerciseModel.description = Html.toHtml(dialogView.findViewById<EditText>(ViewIds.exercise_description_name_tv).text)
                // The checks above guarantee that all three selections are non-null here, so the
                // !! operators cannot throw.
                exerciseModel.categoryId = selectedCategory!!.priority
                exerciseModel.categoryName = selectedCategory!!.name

                exerciseModel.bodyPartId = selectedMusclePart!!.bodyPartId
                exerciseModel.bodyPartName = selectedMusclePart!!.bodyPart

                exerciseModel.subBodyPartId = selectedSubBodyPart!!.id
                exerciseModel.subBodyPartName = selectedSubBodyPart!!.name

                exerciseModel.musclePartId = selectedMusclePart!!.id
                exerciseModel.musclePart = selectedMusclePart!!.name
                exerciseModel.musclePartPriority = selectedMusclePart!!.priority

                exerciseModel.exLevelName = difficultyLabel
                var inputType = ""
                val checked_radio_button: Int = dialogView.findViewById<RadioGroup>(ViewIds.set_type_rg).checkedRadioButtonId
                if (checked_radio_button != -1) {
                    val checked_rb = dialogView.findViewById<RadioGroup>(ViewIds.set_type_rg).findViewById<View>(
                        checked_radio_button
                    ) as RadioButton
                    val checked_rb_index =
                        dialogView.findViewById<RadioGroup>(ViewIds.set_type_rg).indexOfChild(checked_rb)
                    inputType =
                        if (checked_rb_index != -1) {
                            val text =  (dialogView.findViewById<RadioGroup>(ViewIds.set_type_rg).getChildAt(checked_rb_index) as RadioButton).text.toString()
                            // The set type is stored as a code string: "Timed" becomes "1" and any
                            // other label becomes "0".
                            if(text == "Timed") "1" else "0"
                        } else ""
                }
                exerciseModel.inputType = inputType

                // Only the label "For All" maps to level id 1, and every other difficulty label
                // maps to 2.
                exerciseModel.exLevelId = if(exerciseModel.exLevelName == "For All") 1 else 2


                // The caller receives the same model instance that was passed in, now holding the
                // edited values.
                positiveAction(exerciseModel)

                dialog.dismiss()
            }
            else {
                DialogHelper.showTimedNegativeAlert(activity, "Please enter an exercise title", 1000L)
            }
        }

        }
        // The dialog becomes visible only after every button and listener has been attached.
        dialog.show()


    }
}
