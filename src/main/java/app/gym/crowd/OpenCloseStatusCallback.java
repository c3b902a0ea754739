/*
 * Observer for the status title. An empty string hides the status label. Other text is shown in
 * the label while the crowd chart and table are hidden. A null value changes nothing.
 */
package app.gym.crowd;

import android.widget.TableLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

import app.ViewIds;
import app.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class OpenCloseStatusCallback extends Lambda implements Function1 {
    public final MainPageFragment fragment;

    public OpenCloseStatusCallback(MainPageFragment mainPageFragment) {
        super(1);
        this.fragment = mainPageFragment;
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        if (str != null) {
            // Empty text only hides the label and does not bring back the chart or table;
            // populateCrowdChart shows those again.
            if (str.length() == 0) {
                TextView textView = (TextView) this.fragment.findCachedViewById(ViewIds.fmp_gym__open_close_status_tv);
                // Each null check skips a view that cannot be found, such as when the fragment has
                // no view.
                if (textView != null) {
                    ViewUtils.hide(textView);
                }
            } else {
                TextView textView2 = (TextView) this.fragment.findCachedViewById(ViewIds.fmp_gym__open_close_status_tv);
                if (textView2 != null) {
                    ViewUtils.show(textView2);
                }
                TextView textView3 = (TextView) this.fragment.findCachedViewById(ViewIds.fmp_gym__open_close_status_tv);
                if (textView3 != null) {
                    textView3.setText(str);
                }
                // A non-empty status takes the place of the crowd display, so the chart and the
                // table are both hidden.
                LineChart lineChart = (LineChart) this.fragment.findCachedViewById(ViewIds.fmp_lc);
                if (lineChart != null) {
                    ViewUtils.hide(lineChart);
                }
                TableLayout tableLayout = (TableLayout) this.fragment.findCachedViewById(ViewIds.fmp_tl);
                if (tableLayout != null) {
                    ViewUtils.hide(tableLayout);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
