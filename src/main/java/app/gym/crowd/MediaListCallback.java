/*
 * Observer for the media list. A non-null list shows the pager and its dots, gives the list to the
 * fragment's shared adapter and attaches the adapter again. A null list hides both views. An empty
 * list still counts as non-null and shows them.
 */
package app.gym.crowd;

import androidx.viewpager.widget.ViewPager;

import com.sellalia.base.MediaAdapter;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import app.ViewIds;
import app.util.ViewUtils;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaListCallback extends Lambda implements Function1 {
    public final MainPageFragment fragment;

    public MediaListCallback(MainPageFragment mainPageFragment) {
        super(1);
        this.fragment = mainPageFragment;
    }

    @Override
    public Object invoke(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        if (arrayList != null) {
            ViewUtils.show((ViewPager) this.fragment.findCachedViewById(ViewIds.fmp_media_vp));
            ViewUtils.show((DotsIndicator) this.fragment.findCachedViewById(ViewIds.fmp_di));
            MediaAdapter mediaAdapter = this.fragment.mediaAdapter;
            // onViewCreated assigns the adapter before it registers this observer, so these else
            // branches only raise an uninitialized-property error.
            if (mediaAdapter != null) {
                mediaAdapter.setItems(arrayList);
                MediaAdapter mediaAdapter2 = this.fragment.mediaAdapter;
                if (mediaAdapter2 != null) {
                    ViewPager viewPager = (ViewPager) this.fragment.findCachedViewById(ViewIds.fmp_media_vp);
                    Intrinsics.checkNotNullExpressionValue(viewPager, "fmp_media_vp");
                    // Attaching the adapter again makes the pager rebuild its pages from the new
                    // items.
                    viewPager.setAdapter(mediaAdapter2);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("mMediaAdapter");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mMediaAdapter");
                throw null;
            }
        } else {
            // Null hides the pager and dots but leaves the adapter's old items in place.
            ViewUtils.hide((ViewPager) this.fragment.findCachedViewById(ViewIds.fmp_media_vp));
            ViewUtils.hide((DotsIndicator) this.fragment.findCachedViewById(ViewIds.fmp_di));
        }
        return Unit.INSTANCE;
    }
}
