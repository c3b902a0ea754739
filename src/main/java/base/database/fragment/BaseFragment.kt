/*
 * Gives screens a fragment base that inflates the given layout and clears each screen's kept view
 * lookups once its view is destroyed. It also offers an observe helper bound to the view's
 * lifecycle.
 */
package base.database.fragment

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData

/**
 * The app's fragment base: the screen's layout, inflated by the Fragment itself, and the hook
 * through which a screen drops the views it looked up and kept. A DialogFragment: a screen placed
 * in a container shows there, and the exercise screens also open as dialogs (show, dismiss).
 */
abstract class BaseFragment(@LayoutRes layoutId: Int) : DialogFragment(layoutId) {

    open fun clearFindViewByIdCache() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the base has destroyed the view.
        clearFindViewByIdCache()
    }

    /** onChange gets each value of liveData while this screen's view lives. */
    fun <T> observe(liveData: LiveData<T>, onChange: (T) -> Unit) {
        // Calling this without a view makes viewLifecycleOwner throw IllegalStateException;
        // observation ends when the view is destroyed.
        liveData.observe(viewLifecycleOwner) { onChange(it) }
    }
}
