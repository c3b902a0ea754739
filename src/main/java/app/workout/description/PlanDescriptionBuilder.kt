/*
 * Renders a plan's exercises into the owner fragment's workout_plan_desc_ll layout. The input
 * array holds a list of adapters at index 0 and the exercise list at index 1. For each exercise,
 * in order, it appends a heading TextView and then a RecyclerView bound to the adapter at the same
 * position. The owner's context and view are read with requireContext and requireView, so it must
 * run while the fragment is attached and has a view.
 */
package app.workout.description

import android.os.Build
import android.text.Html
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sellalia.R
import com.sellalia.repositories.fitness.Model2
import com.sellalia.repositories.fitness.WorkoutPlansDR
import app.util.ViewUtils.setupRecyclerView

internal class PlanDescriptionBuilder(private val owner : WorkoutPlanDescriptionFragment, private val plan : WorkoutPlansDR.Model) : (Array<Any>)  -> Unit {
    override fun invoke(array: Array<Any>) {
        var index = 0
        // Index 1 must hold the exercises; index 0 is read once per loop pass for the matching
        // adapter.
        val exercises = array[1] as ArrayList<Model2>

        for (exercise in exercises) {
            val tv = TextView(owner.requireContext())
            val params = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            params.setMargins(20, 10, 0, 5)
            tv.layoutParams = params
            // The plan title suffix is stripped from each name; with PlanTitle "Strength", "Squat
            // - Strength" becomes "Squat" inside an h3 heading.
            val formatted =
                "<h3>${exercise.name.replace(" - ${plan.PlanTitle}", "")}</h3>"

            // FROM_HTML_MODE_COMPACT exists only from API 24 (N); older devices use the
            // single-argument overload.
            val spanned = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(formatted, Html.FROM_HTML_MODE_COMPACT)
            } else {
                Html.fromHtml(formatted)
            }

            tv.text = spanned
            owner.requireView().findViewById<LinearLayout>(R.id.workout_plan_desc_ll).addView(tv)
            val exerciseRv = RecyclerView(owner.requireContext(), null)
            // Adapters are paired with exercises by position, so the adapter list needs at least
            // as many entries as there are exercises, or this lookup throws.
            val adapter = (array[0] as ArrayList<*>)[index] as RecyclerView.Adapter<*>
            owner.setupRecyclerView(exerciseRv, adapter)
            val exercisesParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            exercisesParams.setMargins(0, 0, 0, 30)
            exerciseRv.layoutParams = exercisesParams
            owner.requireView().findViewById<LinearLayout>(R.id.workout_plan_desc_ll)
                .addView(exerciseRv)
            index += 1
        }

    }

}
