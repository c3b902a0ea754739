/*
 * Base fragment that inflates a fixed layout and calls onStartView on each onStart. When
 * lockOrientation is set, it keeps the screen in sensor portrait with the action bar hidden from
 * onResume until onPause restores both.
 */
package app.core

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.dallazo.quicktools.QuickBaseClass

abstract class PresenterFragment2<P : QuickBaseClass.BasePresenter<*, *>> @JvmOverloads constructor(private val layoutId: Int, private val lockOrientation: Boolean = false) :
    PresenterFragment() {

    @JvmField var clickGuard: ClickGuard? = null
    /** The presenter the subclass stored in presenter (or that attachView handed over). */
    @Suppress("UNCHECKED_CAST")
    fun getPresenter(): P = presenter as P

    override fun onStart() {
        super.onStart()
        onStartView()
    }

    override fun onResume() {
        super.onResume()

        // While shown, the screen stays in portrait and the action bar is hidden
        if (this.lockOrientation) {
            // The action bar access uses a non-null assertion, so a locked fragment needs an
            // AppCompatActivity that has a support action bar.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            (this.activity as AppCompatActivity).supportActionBar!!.hide()
        }
    }

    override fun onPause() {
        super.onPause()
        if (this.lockOrientation) {
            (this.activity as AppCompatActivity?)?.supportActionBar?.show()
            // UNSPECIFIED lets the system pick the orientation again.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        val v = inflater.inflate(layoutId, container, false)
        return v
    }
}
