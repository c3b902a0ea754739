// Stand-in for MPAndroidChart's AxisBase: not the real library; an axis of a plain chart.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
    private ValueFormatter valueFormatter;

    public void setValueFormatter(ValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public ValueFormatter getValueFormatter() {
        return valueFormatter == null ? new ValueFormatter() { } : valueFormatter;
    }
}
