/*
 * Shows a workout plan's description as a dialog, built from the plan model passed in the
 * arguments under workoutModel. Title, audience, duration, author and extra notes are filled in at
 * once from that model. The view model's planDescription then supplies the week-by-day workouts
 * and the target and equipment sets, which are stored, passed to background loading and
 * description building, and turned into chips next to the background image. A WorkoutCommons is
 * loaded for the fragment, and the unlock button opens an ad dialog. Of the exercise callbacks,
 * only the icon click acts, opening the exercise's details.
 */
package app.workout.description

import android.database.DataSetObservable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.sellalia.R
import com.sellalia.fitness.exercises.ExerciseModel
import com.sellalia.repositories.fitness.WorkoutPlansDR
import app.exercises.ui.ExerciseAdapter.ExerciseListener
import androidx.fragment.app.DialogFragment
import com.sellalia.repositories.fitness.Model2
import app.exercise.details.ExerciseDetailsFragment
import app.workout2.ExerciseActions
import app.workout2.WorkoutCommons
import app.ui.Async
import common.ui.ButtonAdHelper
import app.cardid.DialogHelper
import app.cardid.MediaLoader
import app.core.ClickGuard
import app.util.ViewUtils.show
import java.util.Locale

class WorkoutPlanDescriptionFragment : DialogFragment(R.layout.fragment_workout_plan_description),
    ExerciseActions, ExerciseListener{

    private val viewModel by viewModels<WorkoutPlansViewModel>()

    /** The plan's week-by-day workouts, as the description shows them; the unlock adds them. */
    var workouts = arrayListOf<Model2>()

    /**
     * Assigned in onViewCreated; reading it before then throws.
     */
    private lateinit var mWorkoutCommons : WorkoutCommons

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Throws if the argument is missing or of another type, so the caller must put the plan
        // model under this key.
        val workoutModel = arguments?.get("workoutModel") as WorkoutPlansDR.Model
        val onLoading = {

        }

        val onError = { t :Throwable ->

        }

        // The list is stored in workouts before it goes to the background actions; chips are only
        // appended, never cleared, so the groups keep every chip added by each success call.
        val onSuccess = { list : ArrayList<Model2>, targets: Set<String>, equipments : Set<String> ->
            workouts = list
            Async.runInBackground(LoadExercisesAction(this, list), PlanDescriptionBuilder(this, workoutModel))

            equipments.forEach {equipment ->
                val chipCategory = Chip(requireContext(), null)
                // A zero radius gives square-cornered chips; the target chips below use the same
                // style.
                chipCategory.chipCornerRadius = 0f
                chipCategory.text = equipment
                requireView().findViewById<ChipGroup>(R.id.equipment_plan_desc_chip_g).addView(chipCategory)
            }

            targets.forEach {target ->
                val chipCategory = Chip(requireContext(), null)
                chipCategory.chipCornerRadius = 0f
                chipCategory.text = target
                requireView().findViewById<ChipGroup>(R.id.target_plan_desc_chip_g).addView(chipCategory)
            }
            MediaLoader.loadMedia(null,workoutModel.background,null,requireView().findViewById(R.id.workout_plan_iv),requireContext(),false)
        }

        // Appends a new line and dash to the notes text already in the view, then the extra notes
        // with each #RZ# marker turned into a further line and dash: Warm up#RZ#Stretch adds \n-
        // Warm up\n- Stretch.
        requireView().findViewById<TextView>(R.id.some_notes_desc_tv)?.text = "${requireView().findViewById<TextView>(R.id.some_notes_desc_tv)?.text.toString()}\n- ${workoutModel.ExtraNotes?.replace("#RZ#", "\n- ")}"
        requireView().findViewById<TextView>(R.id.workout_plan_title_tv).text = workoutModel.PlanTitle.uppercase(Locale.getDefault())
        // Only the exact string For Regulars gives the not-for-beginners text; any other
        // difficulty gets the everyone text.
        requireView().findViewById<TextView>(R.id.target_audience_tv).text = if(workoutModel.Difficulty=="For Regulars"){
            "This workout is not for beginners"
        }
        else{
            "This workout is targeted for everyone"
        }
        // Singular only for exactly 1: a duration of 1 gives 1 week, 3 gives 3 weeks and 0 gives 0
        // weeks.
        requireView().findViewById<TextView>(R.id.workout_plan_duration_tv).text = if (workoutModel.Duration == 1) "${workoutModel.Duration} week" else "${workoutModel.Duration} weeks"

        // An author is shown only when non-empty and not the literal text null; otherwise the
        // random exercises tag is shown.
        if (!workoutModel.Author.isNullOrEmpty() && workoutModel.Author != "null") {
            requireView().findViewById<TextView>(R.id.author_title_tv).show()
            requireView().findViewById<TextView>(R.id.author_name_tv).show()
            requireView().findViewById<TextView>(R.id.author_name_tv).text = workoutModel.Author
        } else {
            requireView().findViewById<TextView>(R.id.random_exercises_tag_tv).show()
        }

        viewModel.planDescription(
            workoutPlan = workoutModel,
            onSuccess = onSuccess,
            onError = onError,
            onLoading = onLoading
        )

        DataSetObservable()
        // The commons gets this fragment, the activity and its own new ClickGuard; it is loaded
        // with both post flags false before its step is set to 0.
        mWorkoutCommons = WorkoutCommons(this,requireContext(),requireActivity() as AppCompatActivity, null,
            ClickGuard()
        )
        mWorkoutCommons.loadWorkout(postOnExercise = false, postOnProgram = false)
        mWorkoutCommons.setCurrentStep("0")

        val unlockBtn = requireView().findViewById<MaterialButton>(R.id.unlock_plan_mb)
        // The ad dialog carries a ShowUnlockAdAction bound to this fragment and an Add Plan label.
        ButtonAdHelper.setClickAction(unlockBtn) {
            DialogHelper.INSTANCE.showAdDialog(requireContext(), requireActivity(), "<h3>Let's Add the Plan! \uD83D\uDE03</h3><br>" +
                    "Please watch the following Ad so that you can add this plan", ShowUnlockAdAction(this),"Add Plan")
        }
    }

    /**
     * This callback and the others down to showError, except getExercises, have empty bodies here.
     */
    override fun onExerciseClick(exerciseModel: ExerciseModel) {

    }


    override fun removeExercise(exerciseModel: ExerciseModel) {

    }

    override fun addExercise(model: ExerciseModel?) {

    }

    override fun setFilter(url: String) {

    }

    override fun listen() {

    }

    override fun setQuery(s: String?) {

    }

    override fun selectExercise(exerciseModel: ExerciseModel) {

    }

    override fun updateExercise(model: ExerciseModel?, title: String) {

    }

    override fun setCategory(s: String?) {

    }

    /**
     * Returns null, so no exercise list is available from this fragment.
     */
    override fun getExercises(): List<ExerciseModel>? {
        return null
    }

    override fun onAddToWorkoutClick(exerciseModel: ExerciseModel) {

    }

    override fun showError(s: String?) {

    }

    /**
     * The details fragment gets the exercise name as title, FROM_WORKOUT_CREATOR set to 1 and the
     * exercise itself, and is shown on the activity's fragment manager under a fixed tag.
     */
    override fun onExerciseIconClick(exerciseModel: ExerciseModel) {

        val title = exerciseModel.exerciseName.toString()
        val bundle = Bundle().apply {
            putString("title", title)
            putInt("FROM_WORKOUT_CREATOR", 1)
            putParcelable("EXERCISE_ITEM_MODEL", exerciseModel)
        }

        val newFragment = ExerciseDetailsFragment().apply {
            arguments = bundle
        }
        newFragment.show(requireActivity().supportFragmentManager, "acsca_45sfdaegaver")
    }
}
