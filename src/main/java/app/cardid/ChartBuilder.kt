/*
 * Builds MPAndroidChart data and gives every chart the same look. createLineDataSet turns a list
 * of values into an indexed line series. setupLineChart and setupBarChart both pass to one generic
 * setupChart, which hides the description and the right axis, colours the text and attaches the
 * data. Labels line up with the series because entry i sits at x = i, and IndexAxisValueFormatter
 * prints labels[i] there.
 */
package app.cardid

import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.interfaces.datasets.IDataSet
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

/** The app's charts: one line series of values, and a chart's data with its text in one colour. */
object ChartBuilder {

    /** values as one line series, entry i at x = i, drawn in color. */
    @JvmStatic
    fun createLineDataSet(values: ArrayList<Float>, label: String, color: Int): ILineDataSet {
        // Each x value is the list position, so [3.0, 5.5] becomes (0, 3.0) and (1, 5.5).
        val entries = values.mapIndexed { i, value -> Entry(i.toFloat(), value) }
        val dataSet = LineDataSet(entries, label)
        dataSet.setColor(color)
        dataSet.setValueTextColor(color)
        return dataSet
    }

    @JvmStatic
    fun setupLineChart(chart: Chart<LineData>, data: LineData, textColor: Int, labels: ArrayList<String>?) =
        setupChart(chart, data, textColor, labels)

    @JvmStatic
    fun setupBarChart(chart: BarChart, data: BarData, textColor: Int, labels: ArrayList<String>?) =
        setupChart(chart, data, textColor, labels)

    /** Shows data on chart with its axes and legend in textColor; labels, when given, name the x values. */
    private fun <T : ChartData<out IDataSet<out Entry>>> setupChart(chart: Chart<T>, data: T, textColor: Int, labels: ArrayList<String>?) {
        chart.description.isEnabled = false
        chart.xAxis.textColor = textColor
        chart.axisLeft.textColor = textColor
        chart.axisRight.isEnabled = false
        chart.legend.textColor = textColor
        // With labels null the x axis keeps whatever formatter the chart already had.
        if (labels != null) chart.xAxis.valueFormatter = IndexAxisValueFormatter(labels)
        chart.data = data
    }

    /** Chart values as whole numbers. */
    class IntValueFormatter : ValueFormatter() {
        /**
         * toInt drops the fraction toward zero: 2.9 shows as "2" and -1.5 as "-1".
         */
        override fun getFormattedValue(value: Float): String = value.toInt().toString()
    }
}
