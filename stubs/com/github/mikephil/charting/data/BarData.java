// Stand-in for MPAndroidChart's BarData: not the real library; the bar series of a plain bar chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

/** Takes a list of any data set subtype, so Kotlin callers can pass their own typed lists. */
public class BarData extends ChartData<IBarDataSet> {
    public BarData(List<? extends IBarDataSet> dataSets) {
        super(dataSets);
    }
}
