// Stand-in for MPAndroidChart's DataSet: not the real library; the entries, label and look of one series of a plain chart.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    private final List<T> entries;
    private final String label;
    private final List<Integer> colors = new ArrayList<>();
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = Utils.convertDpToPixel(17f);
    private boolean drawValues = true;
    private ValueFormatter valueFormatter;

    public DataSet(List<T> entries, String label) {
        colors.add(Color.rgb(140, 234, 255));
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    public void setColor(int color) {
        colors.clear();
        colors.add(color);
    }

    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        this.valueTextSize = Utils.convertDpToPixel(size);
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public int getEntryCount() {
        return entries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return entries.get(index);
    }

    @Override
    public int getColor() {
        return colors.get(0);
    }

    /** The series' colours, the first one drawn; setColor makes it the only one. */
    public List<Integer> getColors() {
        return colors;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        // With no formatter set, this stub prints values with String.valueOf and keeps every
        // decimal. MPAndroidChart's default formatter shows one decimal instead, so 3.14 gives
        // "3.14" here but "3.1" there.
        return valueFormatter == null ? new ValueFormatter() { } : valueFormatter;
    }
}
