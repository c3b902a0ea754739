/*
 * Observer of an Integer page index that moves the media ViewPager to that page.
 */
package app.gym.crowd;

import androidx.viewpager.widget.ViewPager;

import app.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Page index observer: turns the media pager to the page given.
 */
public final class MediaPageSelector extends Lambda implements Function1 {
    public final MainPageFragment fragment;

    public MediaPageSelector(MainPageFragment mainPageFragment) {
        super(1);
        this.fragment = mainPageFragment;
    }

    @Override
    public Object invoke(Object obj) {
        ViewPager viewPager = (ViewPager) this.fragment.findCachedViewById(ViewIds.fmp_media_vp);
        // A null index or a missing pager leaves the pager as it is; a non-null value is cast to
        // Integer and unboxed.
        if (obj != null && viewPager != null) {
            viewPager.setCurrentItem((Integer) obj);
        }
        return Unit.INSTANCE;
    }
}
