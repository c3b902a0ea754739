/*
 * Routes the tutorial screen's button clicks by an integer action code: codes 0 and 1 cancel any
 * pending auto-advance callbacks on the activity's handler and close the activity, while code 2
 * moves the pager one page forward.
 */
package com.sellalia.fitness.tutorial;

import android.os.Handler;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.sellalia.R;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ButtonClickListener(int action, Object obj) {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // The target is cast to TutorialActivity in every case, so a listener built with any other
        // object fails with ClassCastException when clicked.
        switch (action) {
            case 0:
                Handler handler = ((TutorialActivity) this.target).handler;
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                }
                ((TutorialActivity) this.target).finish();
                return;
            case 1:
                Handler handler2 = ((TutorialActivity) this.target).handler;
                if (handler2 != null) {
                    handler2.removeCallbacksAndMessages(null);
                }
                ((TutorialActivity) this.target).finish();
                return;
            case 2:
                TutorialActivity activity = (TutorialActivity) this.target;
                int currentPage = activity.currentPage;
                // currentPage is raised before setCurrentItem so the smooth scroll lands on the
                // next index, and the handler is cleared so the auto-advance runnable cannot also
                // move the page.
                activity.currentPage = currentPage + 1;
                Handler handler3 = activity.handler;
                if (handler3 != null) {
                    handler3.removeCallbacksAndMessages(null);
                }
                ((ViewPager) ((TutorialActivity) this.target).findCachedView(R.id.container)).setCurrentItem(((TutorialActivity) this.target).currentPage, true);
                return;
            default:
                throw null;
        }
    }
}
