/*
 * Observer for the view model's subtitle that resets the fragment's two-row crowd table. Column 0
 * gets the header Now over the current value. Columns 1 to 4 of both rows are set to X.
 * populateCrowdChart fills those same four columns from real entries and charts an X value as 0,
 * so whichever of the two runs last decides what those cells show.
 */
package app.gym.crowd;

import android.widget.TextView;

import app.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CrowdNowCallback extends Lambda implements Function1 {
    public final MainPageFragment fragment;

    public CrowdNowCallback(MainPageFragment mainPageFragment) {
        super(1);
        this.fragment = mainPageFragment;
    }

    @Override
    public Object invoke(Object obj) {
        String str = (String) obj;
        // A null value throws here instead of leaving the cells untouched.
        Intrinsics.checkNotNullParameter(str, "current");
        TextView textView = (TextView) this.fragment.findCachedViewById(ViewIds.crowd_row1_0_tv);
        // Each of these checks throws if the view is not found, for example when the fragment has
        // no view and the id is not cached.
        Intrinsics.checkNotNullExpressionValue(textView, "crowd_row1_0_tv");
        textView.setText("Now");
        TextView textView2 = (TextView) this.fragment.findCachedViewById(ViewIds.crowd_row2_0_tv);
        Intrinsics.checkNotNullExpressionValue(textView2, "crowd_row2_0_tv");
        // Row 2 of column 0 shows the observed current value under the Now header.
        textView2.setText(str);
        TextView textView3 = (TextView) this.fragment.findCachedViewById(ViewIds.crowd_row1_1_tv);
        Intrinsics.checkNotNullExpressionValue(textView3, "crowd_row1_1_tv");
        // From here on, both the label row and the value row of columns 1 to 4 get X.
        textView3.setText("X");
        TextView textView4 = (TextView) this.fragment.findCachedViewById(ViewIds.crowd_row2_1_tv);
        Intrinsics.checkNotNullExpressionValue(textView4, "crowd_row2_1_tv");
        textView4.setText("X");
        TextView textView5 = (TextView) this.fragment.findCachedViewById(ViewIds.crowd_row1_2_tv);
        Intrinsics.checkNotNullExpressionValue(textView5, "crowd_row1_2_tv");
        textView5.setText("X");
        TextView textView6 = (TextView) this.fragment.findCachedViewById(ViewIds.crowd_row2_2_tv);
        Intrinsics.checkNotNullExpressionValue(textView6, "crowd_row2_2_tv");
        textView6.setText("X");
        TextView textView7 = (TextView) this.fragment.findCachedViewById(ViewIds.crowd_row1_3_tv);
        Intrinsics.checkNotNullExpressionValue(textView7, "crowd_row1_3_tv");
        textView7.setText("X");
        TextView textView8 = (TextView) this.fragment.findCachedViewById(ViewIds.crowd_row2_3_tv);
        Intrinsics.checkNotNullExpressionValue(textView8, "crowd_row2_3_tv");
        textView8.setText("X");
        TextView textView9 = (TextView) this.fragment.findCachedViewById(ViewIds.crowd_row1_4_tv);
        Intrinsics.checkNotNullExpressionValue(textView9, "crowd_row1_4_tv");
        textView9.setText("X");
        TextView textView10 = (TextView) this.fragment.findCachedViewById(ViewIds.crowd_row2_4_tv);
        Intrinsics.checkNotNullExpressionValue(textView10, "crowd_row2_4_tv");
        textView10.setText("X");
        return Unit.INSTANCE;
    }
}
