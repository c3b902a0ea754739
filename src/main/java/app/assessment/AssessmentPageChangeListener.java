package app.assessment;

import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

import app.fitness.ViewIds;

/**
 * When a page is selected, this records its position on the host activity and labels the next
 * button with that question's buttonText.
 */
public final class AssessmentPageChangeListener implements ViewPager.OnPageChangeListener {
    public final PageHost host;

    public AssessmentPageChangeListener(PageHost host) {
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
        this.host.activity.currentPosition = position;
        // assessment_btn_next must be a MaterialButton or the cast fails.
        Button button = (MaterialButton) this.host.activity.findCachedViewById(ViewIds.assessment_btn_next);
        // position indexes getQuestions(), which must line up with the pager's pages.
        String nextText = (this.host.activity.getQuestions().get(position)).buttonText;
        button.setText(nextText);
    }
}
