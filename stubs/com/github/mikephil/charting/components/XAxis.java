// Stand-in for MPAndroidChart's XAxis: not the real library; the x axis of a plain chart, labelled below the plot.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
