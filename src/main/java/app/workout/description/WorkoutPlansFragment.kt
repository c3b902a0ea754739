/*
 * Shows workout plans grouped by category, each group as a header followed by a horizontal card
 * list, and opens a plan's description when a card is tapped. When the view is created, it
 * launches the plans use case in the view model's scope. The use case callbacks toggle the mw_pb
 * progress bar, and on success one header and one RecyclerView with its own WorkoutPlansAdapter
 * are added to workout_plans_ll per group. The view model is held in this fragment's own store
 * through ViewModelStoreProducer and FragmentProvider, and the fragment acts as the click listener
 * for every adapter it creates.
 */
package app.workout.description

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.database.fragment.BaseFragment
import usecase.handler.BaseUseCase.UseCaseCallback
import com.sellalia.R
import com.sellalia.repositories.fitness.WorkoutPlansDR
import app.usecases.WorkoutPlansUseCase
import app.util.ViewUtils.hide
import app.util.ViewUtils.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

internal class WorkoutPlansFragment : BaseFragment(R.layout.fragment_workout_plans),
    WorkoutPlansAdapter.WorkoutPlanClickListener {
    /**
     * The chosen plan travels as a serializable argument under the key "workoutModel". The
     * description fragment is shown through the activity's fragment manager.
     */
    override fun onWorkoutSelected(workoutModel: WorkoutPlansDR.Model) {
        val descFragment = WorkoutPlanDescriptionFragment()
        val args = Bundle()
        args.putSerializable("workoutModel", workoutModel)
        descFragment.arguments = args
        val fr = requireActivity().supportFragmentManager
        val date = Date()
        // The tag is the current time formatted to the second, so two taps within the same second
        // share one tag.
        val suffix = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(date)
        descFragment.show(fr, suffix)

    }

    /**
     * The store producer resolves to this fragment, so the view model is kept for as long as this
     * fragment's store lives.
     */
    private val viewModel by createViewModelLazy(
        WorkoutPlansViewModel::class,
        ViewModelStoreProducer(FragmentProvider(this)),
        null
    )

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // Runs on the main dispatcher because the callbacks touch views directly. The job belongs
        // to the view model's scope rather than the view, so every view lookup below goes through
        // the nullable view property.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            viewModel.dataRepository.execute(viewModel.planRepository,
                WorkoutPlansUseCase.RequestValues(),
                object : UseCaseCallback<WorkoutPlansUseCase.ResponseValue> {
                    override fun onSuccess(response: WorkoutPlansUseCase.ResponseValue) {
                        this@WorkoutPlansFragment.view?.findViewById<ProgressBar>(R.id.mw_pb)?.hide()
                        try {
                            // Each element is one category group. Its first entry's model is read
                            // as a plan model for the header, so an empty group or a header-typed
                            // first entry throws. The catch below then ends the loop, and the
                            // remaining groups are not drawn.
                            for (plans in response.workoutPlans) {
                                val header = (plans[0].model as WorkoutPlansDR.Model).CategoryName
                                val extraNotes = (plans[0].model as WorkoutPlansDR.Model).ExtraNotes

                                this@WorkoutPlansFragment.view?.findViewById<LinearLayout>(R.id.workout_plans_ll)?.let {
                                    val planHeaderView = (requireContext().getSystemService(
                                        Context.LAYOUT_INFLATER_SERVICE
                                    ) as LayoutInflater).inflate(R.layout.row_workout_plan_header_layout, null)
                                    it.addView(planHeaderView)
                                    planHeaderView.findViewById<TextView>(R.id.workout_plan_header_tv)?.text = header
                                    // Each literal "#RZ#" marker becomes a line break, so "Warm
                                    // up#RZ#Stretch" shows on two lines. Null notes leave the
                                    // description empty.
                                    planHeaderView.findViewById<TextView>(R.id.workout_plan_description_tv)?.text =
                                        if (extraNotes != null) extraNotes.replace(
                                            "#RZ#",
                                            "\n"
                                        ) else null
                                }

                                // The list row is inflated with a null parent, so its root's
                                // layout attributes are not applied. Its RecyclerView is then set
                                // to scroll horizontally.
                                val planLayout = this@WorkoutPlansFragment.view?.findViewById<LinearLayout>(R.id.workout_plans_ll)?.let { ll ->
                                    val planLayout =

                                        (requireContext().getSystemService(
                                            Context.LAYOUT_INFLATER_SERVICE
                                        ) as LayoutInflater).inflate(
                                            R.layout.row_workout_plan_list_layout,
                                            null
                                        )
                                    ll.addView(planLayout)
                                    planLayout.findViewById<RecyclerView>(R.id.workout_pla_list_rv)?.layoutManager =
                                        LinearLayoutManager(
                                            requireContext(),
                                            LinearLayoutManager.HORIZONTAL,
                                            false
                                        )

                                    planLayout.findViewById<RecyclerView>(R.id.workout_pla_list_rv)
                                        ?.setHasFixedSize(true)

                                    planLayout
                                }

                                // A fresh adapter is created for each group. It is attached first,
                                // and then the group's entries are assigned and the change is
                                // announced so the cards bind.
                                val adapter = WorkoutPlansAdapter(this@WorkoutPlansFragment)

                                planLayout?.findViewById<RecyclerView>(R.id.workout_pla_list_rv)
                                    ?.adapter = adapter
                                adapter.plans = plans
                                adapter.notifyDataSetChanged()

                            }
                        } catch (e: Exception) {
                        }

                    }

                    // On error, only the progress bar is hidden and nothing else is shown.
                    override fun onError(t: Throwable) {
                        this@WorkoutPlansFragment.view?.findViewById<ProgressBar>(R.id.mw_pb)?.hide()
                    }

                    // Fires before loading, so the progress bar stays visible until success or
                    // error hides it.
                    override fun onStarted() {
                        this@WorkoutPlansFragment.view?.findViewById<ProgressBar>(R.id.mw_pb)?.show()
                    }
                })
        }
    }
}
