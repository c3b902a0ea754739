/*
 * Animates ViewPager pages while scrolling: pages within one page width of centre shrink toward
 * 90% size and fade toward half opacity as they move away, and pages further off are made fully
 * transparent.
 */
package app.store.itemdetails;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import kotlin.jvm.internal.Intrinsics;

public final class DepthPageTransformer implements ViewPager.PageTransformer{

    private static final float MIN_SCALE = 0.9f;
    private static final float MIN_ALPHA = 0.5f;

    @Override
    public final void transformPage(View view, float position) {
        Intrinsics.checkNotNullParameter(view, "view");
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();
        float p;
        if (position < -1) {
            p = 0.0f;
        } else if (position <= 1) {
            // Scale is clamped at MIN_SCALE, so position 0.05 gives 0.95 while position 0.5
            // already gives 0.9.
            float scaleFactor = Math.max(MIN_SCALE, (float) 1 - Math.abs(position));
            float vertMargin = (float) pageHeight * ((float) 1 - scaleFactor) / 2;
            float horzMargin = (float) pageWidth * ((float) 1 - scaleFactor) / 2;
            // Shrunken pages are pulled back toward centre; with width and height 1000 at scale
            // 0.9 both margins are 50, so a left page moves right by 25.
            if (position < 0) {
                view.setTranslationX(horzMargin - vertMargin / 2);
            } else {
                view.setTranslationX(-horzMargin + vertMargin / 2);
            }
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
            // Maps scale 0.9..1 onto alpha 0.5..1, e.g. scale 0.95 gives 0.75.
            p = MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA
            );
        } else {
            p = 0.0f;
        }
        view.setAlpha(p);
    }
}
