/*
 * Four-argument callback that fills the profile statistics views from a total workout count,
 * per-month values for a bar chart, the chart's month labels and a record text. The total is
 * always written. The chart is rebuilt only when the total is positive, and the record view is
 * only updated when the text is non-empty, so in the other cases those views keep what they showed
 * before. Views come from the fragment's cached view lookup.
 */
package app.profile;

import android.widget.TextView;

import app.ViewIds;
import app.cardid.ChartBuilder;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import androidx.core.content.res.ResourcesCompat;
import com.sellalia.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StatsRenderer extends Lambda<Unit> implements Function4<Integer, ArrayList<Float>, ArrayList<String>, String, Unit> {
    public final ProfileFragment fragment;

    public StatsRenderer(ProfileFragment profileFragment) {
        super(4);
        this.fragment = profileFragment;
    }

    @Override
    public Unit invoke(Integer num, ArrayList<Float> arrayList, ArrayList<String> arrayList2, String str) {
        // Unboxing throws NullPointerException if the count is null.
        int intValue = num.intValue();
        ArrayList<Float> workouts = arrayList;
        ArrayList<String> months = arrayList2;
        String record = str;
        Intrinsics.checkNotNullParameter(workouts, "workoutsList");
        Intrinsics.checkNotNullParameter(months, "monthList");
        Intrinsics.checkNotNullParameter(record, "record");
        TextView textView = (TextView) this.fragment.findCachedView(ViewIds.total_workouts_tv);
        Intrinsics.checkNotNullExpressionValue(textView, "total_workouts_tv");
        textView.setText("Total Workouts Performed: " + intValue);
        if (intValue > 0) {
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            // One secondary text color is used for the bars, the value labels and the highlight.
            int color = ResourcesCompat.getColor(this.fragment.getResources(), R.color.textColorSecondary, null);
            Intrinsics.checkNotNullParameter(workouts, "array");
            String label = "Monthly Workouts";
            Intrinsics.checkNotNullParameter(label, "label");
            ArrayList<BarEntry> entries = new ArrayList<>();
            // The x value is the position in the list, so values [3.0, 5.0] become bars at x 0
            // with height 3 and at x 1 with height 5.
            int i2 = 0;
            for (Number number : workouts) {
                float floatValue = number.floatValue();
                entries.add(new BarEntry(i2, floatValue));
                i2++;
            }
            BarDataSet dataSet = new BarDataSet(entries, label);
            dataSet.setColor(color);
            dataSet.setValueTextColor(color);

            dataSet.setHighLightColor(color);
            dataSet.setValueTextSize(12.0F);
            dataSet.setDrawValues(true);
            // Values above the bars are drawn through ChartBuilder's IntValueFormatter at text
            // size 12.
            dataSet.setValueFormatter(new ChartBuilder.IntValueFormatter());
            dataSets.add(dataSet);
            BarChart barChart = (BarChart) this.fragment.findCachedView(ViewIds.fp_lc);
            Intrinsics.checkNotNullExpressionValue(barChart, "fp_lc");
            // The month labels go to setupBarChart unchanged, together with the primary text
            // color.
            ChartBuilder.setupBarChart(barChart, new BarData(dataSets), ResourcesCompat.getColor(this.fragment.getResources(), R.color.textColorPrimary, null), months);
        }
        if (record.length() > 0) {
            TextView textView2 = (TextView) this.fragment.findCachedView(ViewIds.records_tv);
            Intrinsics.checkNotNullExpressionValue(textView2, "records_tv");
            textView2.setText(record);
        }
        return Unit.INSTANCE;
    }
}
