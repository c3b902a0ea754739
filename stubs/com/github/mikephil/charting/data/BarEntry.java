// Stand-in for MPAndroidChart's BarEntry: not the real library; one bar of a plain bar chart.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float x, float y) {
        super(x, y);
    }
}
