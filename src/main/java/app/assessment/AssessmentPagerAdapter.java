/*
 * Supplies one AssessmentQuestionFragment per question. The question model is passed as a
 * Parcelable fragment argument, and each page's title is the question text.
 */
package app.assessment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter that holds the collection of questions.
 */
public final class AssessmentPagerAdapter extends FragmentStatePagerAdapter {

    public final ArrayList<AssessmentQuestionModel> questions;
    public final FragmentManager fragmentManager;


    public AssessmentPagerAdapter(FragmentManager fm, ArrayList<AssessmentQuestionModel> mAssessmentQuestions) {
        // The value 1 is FragmentStatePagerAdapter's behaviour flag for resuming only the current
        // fragment.
        super(fm, 1);

        this.fragmentManager = fm;
        this.questions = mAssessmentQuestions;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        AssessmentQuestionModel question = this.questions.get(position);
        return question.question;
    }


    public int getCount() {
        return this.questions.size();
    }

    public Fragment getItem(int position) {
        // The tag is built from the position alone, for example "android:switcher:2". If the
        // manager already holds a fragment under that tag, it is reused instead of creating a new
        // one.
        final String tag = "android:switcher:" + position;
        Fragment fragment = this.fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            return fragment;
        }

        AssessmentQuestionModel assessmentQuestionModel = this.questions.get(position);
        fragment = new AssessmentQuestionFragment();
        Bundle bundle = new Bundle();
        // Despite the key name, "section_number" carries the whole question model, not a number.
        bundle.putParcelable("section_number", assessmentQuestionModel);
        fragment.setArguments(bundle);

        return fragment;
    }

}
