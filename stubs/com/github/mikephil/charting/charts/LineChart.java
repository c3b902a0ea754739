// Stand-in for MPAndroidChart's LineChart: not the real library; a plain line with a dot per entry for each data set.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends Chart<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    void drawSet(Canvas canvas, IDataSet<? extends Entry> set, int index, int count, int visible, Paint paint) {
        // Line width and dot radius are fixed here instead of being read from the data set as the
        // library does.
        paint.setStrokeWidth(Utils.convertDpToPixel(1.5f));
        float radius = Utils.convertDpToPixel(3f);
        for (int i = 0; i < visible; i++) {
            Entry e = set.getEntryForIndex(i);
            if (i > 0) {
                Entry previous = set.getEntryForIndex(i - 1);
                canvas.drawLine(xPixel(previous.getX()), yPixel(previous.getY()), xPixel(e.getX()), yPixel(e.getY()), paint);
            }
            canvas.drawCircle(xPixel(e.getX()), yPixel(e.getY()), radius, paint);
        }
    }
}
