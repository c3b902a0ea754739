/*
 * Tells the selection library which exercise row lies under a touch point, so that rows can be
 * picked by touch.
 */
package app.exercises.ui

import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.selection.ItemDetailsLookup
import androidx.recyclerview.widget.RecyclerView

class ExercisesItemKeyProvider(private val recyclerView: RecyclerView) :
    ItemDetailsLookup<Long>() {
    override fun getItemDetails(event: MotionEvent): ItemDetailsLookup.ItemDetails<Long>? {
        // Return details for the item at the specified MotionEvent.
        val v: View = recyclerView.findChildViewUnder(event.x, event.y) ?: return null
        // The as cast throws ClassCastException if the child's holder is not an
        // ExerciseViewHolder.
        val viewHolder: ExerciseAdapter.ExerciseViewHolder =
            recyclerView.getChildViewHolder(v) as ExerciseAdapter.ExerciseViewHolder
        // The details come from a HolderItemKeyProvider built on that holder.
        return HolderItemKeyProvider(viewHolder)
    }
}
