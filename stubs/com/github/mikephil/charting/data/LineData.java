// Stand-in for MPAndroidChart's LineData: not the real library; the line series of a plain line chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/** Takes a list of any data set subtype, so Kotlin callers can pass their own typed lists. */
public class LineData extends ChartData<ILineDataSet> {
    public LineData(List<? extends ILineDataSet> dataSets) {
        super(dataSets);
    }
}
