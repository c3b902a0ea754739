/*
 * Shows a list of rows, each with a text label and a left-side icon, and reports taps to an
 * OptionClickListener as the row's position. Rows are recycled the usual BaseAdapter way: a
 * ViewHolder is made when a row is first inflated, kept in the view's tag and read back when
 * Android passes the view in again. Because the click action is bound inside getView, a recycled
 * row always reports the position it currently shows.
 */
package com.sellalia.fitness.my_workouts

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import common.ui.ButtonAdHelper
import com.sellalia.R
import java.util.ArrayList

class WorkoutItemPopupListAdapter(private val mActivity: Activity,
                                  dataSource: List<PopUpMenuItem>,
                                  private val onOptionClickListener: OptionClickListener) : BaseAdapter() {

    /**
     * The empty list is replaced by dataSource in init, so every count and row comes from the list
     * given to the constructor.
     */
    private var items: List<PopUpMenuItem> = ArrayList()
    private val inflater: LayoutInflater = mActivity.layoutInflater

    init {
        this.items = dataSource
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Returns the row's text label, not the PopUpMenuItem itself.
     */
    override fun getItem(p0: Int): Any {
        return items[p0].text
    }

    /**
     * Every position reports id 0, so callers must tell rows apart by position.
     */
    override fun getItemId(p0: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: ViewHolder

        // Inflation and findViewById run only when there is no view to reuse; a reused view gets
        // its cached holder back from its tag.
        val view: View = if (convertView == null) {
            holder = ViewHolder()
            val v = inflater.inflate(R.layout.workout_popup_options_menu, null)
            holder.titleView = v.findViewById(R.id.text_title)
            holder.optionsLayout = v.findViewById(R.id.option_ll)
            v.tag = holder
            v
        } else {
            holder = convertView.tag as ViewHolder
            convertView
        }

        val titleView = holder.titleView
        titleView?.text = items[position].text
        // Only the left slot gets a drawable; the 0 resource ids leave top, right and bottom
        // empty.
        titleView?.setCompoundDrawablesWithIntrinsicBounds(items[position].icon, 0, 0, 0)
        holder.optionsLayout?.let {
            // The click action is set again on each bind, so a recycled row sends its new position
            // rather than the one it was first built for.
            ButtonAdHelper.setClickAction(it) {
                onOptionClickListener.onOptionClick(position)
            }
        }

        return view
    }

    @Keep
    data class PopUpMenuItem(val text: String, val icon: Int)

    inner class ViewHolder {
        var titleView: TextView? = null
        var optionsLayout: LinearLayout? = null
    }

    interface OptionClickListener {
        /**
         * Receives the row position from getView, not the value of getItemId.
         */
        fun onOptionClick(id: Int)
    }
}
