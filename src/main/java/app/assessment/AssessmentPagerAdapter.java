package app.assessment;

import android.os.Bundle;

import i0.m.d.d0;
import i0.m.d.i0_2;

import java.util.ArrayList;

/**
 * Pager adapter that holds the collection of questions.
 */
public final class AssessmentPagerAdapter extends i0_2 {

    public final ArrayList<AssessmentQuestionModel> questions;
    public final d0 fragmentManager;


    public AssessmentPagerAdapter(d0 fm, ArrayList<AssessmentQuestionModel> mAssessmentQuestions) {
        super(fm, 1);

        this.fragmentManager = fm;
        this.questions = mAssessmentQuestions;
    }


    @Override
    public CharSequence d(int position) {
        AssessmentQuestionModel question = this.questions.get(position);
        return question.question;
    }


    public int c() {
        return this.questions.size();
    }

    public i0.m.d.m k(int position) {
        // The tag depends only on position. A non-null result for it is returned as is; otherwise
        // a fresh fragment is built for that question.
        final String tag = "android:switcher:" + position;
        i0.m.d.m fragment = this.fragmentManager.I(tag);
        if (fragment != null) {
            return fragment;
        }

        AssessmentQuestionModel assessmentQuestionModel = this.questions.get(position);
        fragment = new AssessmentQuestionFragment();
        Bundle bundle = new Bundle();
        // The key "section_number" holds the whole question model. The fragment must read it back
        // with the same key as a Parcelable.
        bundle.putParcelable("section_number", assessmentQuestionModel);
        fragment.g1(bundle);

        return fragment;
    }

}
