/*
 * Observer of a Boolean that recolours the crowd text view: red for true, the primary text colour
 * otherwise.
 */
package app.gym.crowd;

import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Crowded observer: the crowd under "Now" shows in red while it is at or over the recommended
 * maximum, in the text colour otherwise.
 */
public final class CrowdStatusUpdater extends Lambda implements Function1 {
    public final MainPageFragment fragment;

    public CrowdStatusUpdater(MainPageFragment mainPageFragment) {
        super(1);
        this.fragment = mainPageFragment;
    }

    @Override
    public Object invoke(Object obj) {
        TextView textView = (TextView) this.fragment.findCachedViewById(ViewIds.crowd_row2_0_tv);
        // When the cached lookup returns no view, nothing is recoloured.
        if (textView != null) {
            // Boolean.TRUE.equals treats null like false, so a missing value gives the primary
            // colour.
            int color = Boolean.TRUE.equals(obj) ? com.sellalia.R.color.red : com.sellalia.R.color.textColorPrimary;
            textView.setTextColor(ResourcesCompat.getColor(this.fragment.getResources(), color, null));
        }
        return Unit.INSTANCE;
    }
}
