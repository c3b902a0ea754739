// Stand-in for MPAndroidChart's BarChart: not the real library; plain bars from 0 to each entry, data sets side by side.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class BarChart extends Chart<BarData> {
    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    void drawSet(Canvas canvas, IDataSet<? extends Entry> set, int index, int count, int visible, Paint paint) {
        float width = slotWidth() * 0.8f / count;
        for (int i = 0; i < visible; i++) {
            Entry e = set.getEntryForIndex(i);
            // Data sets sit side by side in each slot here with no grouping call; the library
            // draws bars of several sets at the same x over one another unless they are grouped.
            float left = xPixel(e.getX()) - slotWidth() * 0.4f + index * width;
            canvas.drawRect(left, Math.min(yPixel(e.getY()), yPixel(0f)), left + width, Math.max(yPixel(e.getY()), yPixel(0f)), paint);
        }
    }
}
