// Stand-in for MPAndroidChart's Chart: not the real library; a View that draws its data plainly and keeps it for reading back.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;

/**
 * Scales all entries to the view: x from the smallest to the largest entry x (one slot each),
 * y from min(0, smallest y) to max(0, largest y). Draws the legend above, the x labels below
 * (from the x axis formatter), the y range at the left and each set's values if enabled.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    private T data;
    private String noDataText = "No chart data available.";
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private float phaseX = 1f;
    private final RectF plot = new RectF();
    private float xMin;
    private float xMax;
    private float yMin;
    private float yMax;

    public Chart(Context context) {
        super(context);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    public void setNoDataText(String text) {
        this.noDataText = text;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * The right axis is kept but never drawn here, while the library's bar and line charts show
     * right-axis labels unless they are disabled.
     */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    /** Reveals the entries from left to right over the given time. */
    public void animateX(int durationMillis) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(durationMillis);
        animator.addUpdateListener(a -> {
            phaseX = (Float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float textSize = Utils.convertDpToPixel(10f);
        paint.setTextSize(textSize);
        if (data == null || data.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        yMin = 0f;
        yMax = 0f;
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (yMax == yMin) {
            yMax = yMin + 1f;
        }
        float pad = Utils.convertDpToPixel(8f);
        float left = axisLeft.isEnabled() ? pad + paint.measureText(axisLeft.getValueFormatter().getAxisLabel(yMax, axisLeft)) + pad : pad;
        plot.set(left, pad + (legend.isEnabled() ? textSize * 1.5f : 0f) + textSize,
                getWidth() - pad, getHeight() - pad - (xAxis.isEnabled() ? textSize * 1.5f : 0f));

        // The legend is drawn above the plot here; the library places it below the chart by
        // default.
        float x = pad;
        for (IDataSet<? extends Entry> set : data.getDataSets()) {
            if (!legend.isEnabled()) {
                break;
            }
            paint.setColor(set.getColor());
            canvas.drawRect(x, pad, x + textSize, pad + textSize, paint);
            paint.setColor(legend.getTextColor());
            canvas.drawText(String.valueOf(set.getLabel()), x + textSize * 1.5f, pad + textSize, paint);
            x += textSize * 3f + paint.measureText(String.valueOf(set.getLabel()));
        }
        paint.setTextAlign(Paint.Align.CENTER);
        // X labels are drawn below the plot here, one per whole x value; the library puts the x
        // axis at the top by default.
        if (xAxis.isEnabled()) {
            paint.setColor(xAxis.getTextColor());
            for (float at = (float) Math.ceil(xMin); at <= xMax; at++) {
                canvas.drawText(xAxis.getValueFormatter().getAxisLabel(at, xAxis), xPixel(at), getHeight() - pad, paint);
            }
        }
        // Only the largest and smallest y values are labelled here, where the library spreads
        // several labels along the axis.
        if (axisLeft.isEnabled()) {
            paint.setColor(axisLeft.getTextColor());
            canvas.drawText(axisLeft.getValueFormatter().getAxisLabel(yMax, axisLeft), left / 2f, plot.top + textSize / 2f, paint);
            canvas.drawText(axisLeft.getValueFormatter().getAxisLabel(yMin, axisLeft), left / 2f, plot.bottom, paint);
        }
        if (description.isEnabled() && !description.getText().isEmpty()) {
            paint.setColor(description.getTextColor());
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), plot.right, plot.bottom - pad, paint);
            paint.setTextAlign(Paint.Align.CENTER);
        }
        for (int s = 0; s < data.getDataSetCount(); s++) {
            IDataSet<? extends Entry> set = data.getDataSetByIndex(s);
            int visible = (int) Math.ceil(phaseX * set.getEntryCount());
            paint.setColor(set.getColor());
            drawSet(canvas, set, s, data.getDataSetCount(), visible, paint);
            paint.setColor(set.getValueTextColor());
            paint.setTextSize(set.getValueTextSize());
            for (int i = 0; set.isDrawValuesEnabled() && i < visible; i++) {
                Entry e = set.getEntryForIndex(i);
                canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), xPixel(e.getX()), yPixel(e.getY()) - pad / 2f, paint);
            }
            paint.setTextSize(textSize);
        }
    }

    /** Draws the first visible entries of data set number index (of count). */
    abstract void drawSet(Canvas canvas, IDataSet<? extends Entry> set, int index, int count, int visible, Paint paint);

    float xPixel(float x) {
        return plot.left + (x - xMin + 0.5f) / (xMax - xMin + 1f) * plot.width();
    }

    float yPixel(float y) {
        return plot.bottom - (y - yMin) / (yMax - yMin) * plot.height();
    }

    float slotWidth() {
        return plot.width() / (xMax - xMin + 1f);
    }
}
