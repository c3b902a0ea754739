// Stand-in for MPAndroidChart's IDataSet: not the real library; what a plain chart reads from a data set.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

public interface IDataSet<T extends Entry> {
    String getLabel();

    int getEntryCount();

    T getEntryForIndex(int index);

    int getColor();

    boolean isDrawValuesEnabled();

    int getValueTextColor();

    float getValueTextSize();

    ValueFormatter getValueFormatter();
}
