/*
 * Collects a title, exercise count, difficulty and selections, and passes them to
 * WorkoutAutomatorViewModel.automateWorkout when the create button is clicked. Two observers react
 * to the view model. Exercise-type results hide the progress bar and load the exercise checkboxes.
 * Results from automateResultLiveData load the category checkboxes. Every view lookup goes through
 * findCachedView.
 */
package com.sellalia.fitness.workout_automator

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope

import com.google.android.material.button.MaterialButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.sellalia.R
import com.sellalia.repositories.fitness.CategoryTypeModel
import com.sellalia.repositories.fitness.ExerciseTypeModel

import app.workout.automator.AutomatorStartWorkoutAction
import app.workout.automator.AutomatorToastAction
import app.workout.automator.CategoryCheckboxLoader
import app.workout.automator.ExerciseCheckboxLoader
import app.workout.automator.WorkoutAutomatorViewModel

import common.ui.ButtonAdHelper

import app.tools.database.screens.BaseActivity

import usecase.handler.LiveDataState

import app.util.ViewUtils.hide
import app.workout.automator.AutomatorOwner

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WorkoutAutomatorActivity : BaseActivity() {

    private val viewModel: WorkoutAutomatorViewModel by viewModels()
    lateinit var firebaseAnalytics: FirebaseAnalytics
    /**
     * This list and categoryTypes start empty and are passed to automateWorkout as they stand at
     * click time; nothing in this file fills them.
     */
    val exerciseTypes: ArrayList<ExerciseTypeModel> = ArrayList()
    val titles: ArrayList<String> = ArrayList()
    @JvmField val categoryTypes: ArrayList<CategoryTypeModel> = ArrayList()
    private var viewCache: HashMap<Int, View>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_workout_automator)
        // The non-null cast throws if the layout has no wa_toolbar view, so setContentView must
        // run first.
        setSupportActionBar(findCachedView(R.id.wa_toolbar) as Toolbar)
        title = "Workout Wizard"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        firebaseAnalytics = Firebase.analytics

        (findCachedView(R.id.create_workout_mb) as MaterialButton).run {
            // The lambda runs on each click through ButtonAdHelper, so the title, count and
            // difficulty are read fresh every time.
            ButtonAdHelper.setClickAction(this) {
                viewModel.automateWorkout(
                    exerciseTypes,
                    (findCachedView(R.id.automate_workout_title_et) as EditText).text.toString(),
                    (findCachedView(R.id.exercises_count_et) as EditText).text.toString(),
                    categoryTypes,
                    // Text of the checked difficulty option, or empty when none is checked
                    (findCachedView(R.id.difficulty_rg) as RadioGroup).run {
                        when {
                            checkedRadioButtonId != -1 -> {
                                // Example: with three buttons as direct children and the second
                                // checked, index is 1 and that button's label is passed. A checked
                                // button nested deeper gives -1, so empty text is passed.
                                val index = indexOfChild(findViewById<RadioButton>(checkedRadioButtonId))
                                if (index != -1) (getChildAt(index) as RadioButton).text.toString() else ""
                            }
                            else -> ""
                        }
                    },
                    AutomatorToastAction(AutomatorOwner(this@WorkoutAutomatorActivity)),
                    AutomatorStartWorkoutAction(AutomatorOwner(this@WorkoutAutomatorActivity))
                )
            }
        }

        viewModel.run {
            // LoadingState does nothing, so the progress bar stays until a success or empty state
            // arrives; the nullable cast skips hiding when the view is absent.
            observeState(exerciseTypesLiveData) {
                when (it) {
                    is LiveDataState.LiveDataSuccess -> lifecycleScope.launch(Dispatchers.Main) {
                        (findCachedView(R.id.mw_pb) as ProgressBar?)?.hide()
                        // Runs on the main dispatcher after the bar is hidden and hands the
                        // success state to the loader.
                        ExerciseCheckboxLoader(ProgressStateObserver(this@WorkoutAutomatorActivity), it).load()
                    }
                    is LiveDataState.EmptyState -> (findCachedView(R.id.mw_pb) as ProgressBar?)?.hide()
                    is LiveDataState.LoadingState -> {
                    }
                }
            }

            // Unlike the exercise observer, a success here does not hide the progress bar; the
            // loader gets the state and a null third argument.
            observeState(automateResultLiveData) {
                when (it) {
                    is LiveDataState.LiveDataSuccess ->
                        lifecycleScope.launch(Dispatchers.Main) { CategoryCheckboxLoader(ProgressStateListener(this@WorkoutAutomatorActivity), it, null).invokeSuspend(Unit) }
                    is LiveDataState.EmptyState -> (findCachedView(R.id.mw_pb) as ProgressBar?)?.hide()
                    is LiveDataState.LoadingState -> {
                    }
                }
            }
        }
        (findCachedView(R.id.exercises_count_et) as EditText).requestFocus()
    }

    /**
     * Returns the cached view, or finds it and caches only non-null results, so a missing id is
     * searched again on every call; cached entries are never cleared.
     */
    fun findCachedView(viewId: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        return viewCache?.get(viewId) ?: findViewById<View?>(viewId)?.also {
            viewCache?.set(viewId, it)
        }
    }

    /** The screen the muscle-part checkboxes are added to. */
    class ProgressStateObserver(val activity: WorkoutAutomatorActivity)

    /** The screen the category checkboxes are added to. */
    class ProgressStateListener(@JvmField val activity: WorkoutAutomatorActivity)
}
