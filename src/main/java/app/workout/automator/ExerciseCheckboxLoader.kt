/*
 * Builds one checkbox per exercise type from an already loaded result and adds each to the
 * activity's grid. Each checkbox stores the type's name as its text, its priority as its view id
 * and its id as its tag. Its listener rebuilds an ExerciseTypeModel from those three values to add
 * to or remove from the activity's exerciseTypes, keeps the activity's titles list in step and
 * rewrites the title field.
 */
package app.workout.automator

import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridLayout

import com.sellalia.R
import com.sellalia.fitness.workout_automator.WorkoutAutomatorActivity.ProgressStateObserver
import com.sellalia.repositories.fitness.ExerciseTypeModel

import app.usecases.ExerciseTypesUseCase
import usecase.handler.LiveDataState
import usecase.handler.LiveDataState.LiveDataSuccess

import kotlinx.coroutines.CoroutineScope

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * resource must be a LiveDataSuccess holding an ExerciseTypesUseCase.ResponseValue; load casts
 * without checking, so any other state throws ClassCastException.
 */
class ExerciseCheckboxLoader(private val holder: ProgressStateObserver, val resource: LiveDataState<Any>) {
    lateinit var scope: CoroutineScope
    fun load() {
        ((resource as LiveDataSuccess<*>).value as ExerciseTypesUseCase.ResponseValue).exerciseTypes.forEach {
            val checkBox = CheckBox(holder.activity)
            checkBox.text = it.name;
            // Priority doubles as the view id, and the listener reads it back through checkBox.id.
            checkBox.id = it.priority
            // The tag must stay an Int, because the listener casts it back with as Int.
            checkBox.tag = it.id
            // Keeps the selected exercise types and the workout title ("⭐ <types> <date>") in sync with the checkbox
            checkBox.setOnCheckedChangeListener { button, isChecked ->
                val activity = holder.activity
                if (isChecked) {
                    // The contains check stops a repeated check from adding the same name to
                    // titles twice.
                    if (!activity.exerciseTypes.contains(ExerciseTypeModel(checkBox.text.toString(), checkBox.id, checkBox.tag as Int))) {
                        activity.titles.add(checkBox.text.toString())
                        activity.findViewById<EditText>(R.id.automate_workout_title_et).setText("⭐ ${activity.titles.joinToString(" + ")} ${SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())}")
                        activity.exerciseTypes.add(ExerciseTypeModel(checkBox.text.toString(), checkBox.id, checkBox.tag as Int))
                    }
                } else {
                    // remove drops only the first matching title, and the rest keep their order;
                    // with ["Legs", "Arms"] checked, unchecking Legs gives "⭐ Arms " followed by
                    // today's date.
                    activity.titles.remove(checkBox.text.toString())
                    activity.findViewById<EditText>(R.id.automate_workout_title_et).setText("⭐ ${activity.titles.joinToString(" + ")} ${SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date())}")
                    activity.exerciseTypes.remove(ExerciseTypeModel(checkBox.text.toString(), checkBox.id, checkBox.tag as Int))
                }
            }
            // Views are only ever added, so a second call to load adds a second set of checkboxes.
            holder.activity.findViewById<GridLayout>(R.id.body_parts_gl).addView(checkBox)
        }
    }
}
