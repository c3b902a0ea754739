/*
 * Renders data delivered as an object array into the host fragment's bar chart. Element 0 must be
 * BarData and element 1 is an optional label list; both go to ChartBuilder.setupBarChart with the
 * primary text color.
 */
package app.subscriptions

import app.cardid.ChartBuilder
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.sellalia.R
import androidx.core.content.res.ResourcesCompat
import java.util.ArrayList

class ChartUpdateLambda(private val host: SubscriptionsFragment) : (Array<Any?>?) -> Unit {

    override fun invoke(objArr: Array<Any?>?) {
        if (objArr != null) {
            val chart = host.view?.findViewById<BarChart>(R.id.fs_lc)!!
            val barData = objArr[0] as BarData
            val textColor = ResourcesCompat.getColor(host.resources, R.color.textColorPrimary, null)
            val arrayList = objArr[1] as ArrayList<String>?
            ChartBuilder.setupBarChart(chart, barData, textColor, arrayList)
        }
    }
}
