// Stand-in for MPAndroidChart's BarDataSet: not the real library; a series of bars.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int highLightColor = Color.BLACK;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    /** Kept for callers; the plain chart has no highlighting. */
    public void setHighLightColor(int color) {
        this.highLightColor = color;
    }
}
