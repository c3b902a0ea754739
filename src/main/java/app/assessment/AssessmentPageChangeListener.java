/*
 * Responds to page selection in the assessment ViewPager. It records the selected index on the
 * host activity and sets the next button's label to that question's buttonText. Scroll events are
 * ignored.
 */
package app.assessment;

import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

import app.fitness.ViewIds;
import com.sellalia.fitness.assessment.AssessmentActivity;

public final class AssessmentPageChangeListener implements ViewPager.OnPageChangeListener {
    public final AssessmentActivity host;

    public AssessmentPageChangeListener(AssessmentActivity host) {
        this.host = host;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(final int position) {
        this.host.currentPage = position;
        Button button = (MaterialButton) this.host._$_findCachedViewById(ViewIds.assessment_btn_next);
        // position indexes the host's question list, so that list must line up with the pager's
        // pages.
        String nextText = (this.host.getAssessmentQuestions().get(position)).buttonText;
        button.setText(nextText);
    }
}
