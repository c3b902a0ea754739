// Stand-in for the Google Mobile Ads SDK's banner AdView: not the real library; no ad network answers here, so the banner stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No fill: nothing is shown. */
    public void loadAd(AdRequest request) {
    }
}
