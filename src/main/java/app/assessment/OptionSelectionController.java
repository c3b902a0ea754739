/*
 * Multi-choice selection using two RecyclerViews, one listing the options and one listing the
 * chosen answers with delete buttons. Tapping an option passes its text to
 * AnswerAdapter.addAnswer, which also records it in the question's answers, up to three choices.
 */
package app.assessment;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewUtils;

import java.util.List;

public final class OptionSelectionController implements OptionsAdapter.OptionClickListener {

    public final Context context;
    public OptionsAdapter optionsAdapter;

    public AnswerAdapter answerAdapter;

    public OptionSelectionController(RecyclerView optionsRecyclerView, RecyclerView answerRecyclerView, Context context, List<AssessmentOption> data, AssessmentQuestionModel assessmentQuestionModel) {
        this.context = context;
        this.optionsAdapter = new OptionsAdapter(this.context, data);
        this.answerAdapter = new AnswerAdapter(this.context);

        ViewUtils.setupRecyclerView(optionsRecyclerView, new LinearLayoutManager(this.context), this.context);
        optionsRecyclerView.setAdapter(this.optionsAdapter);

        this.optionsAdapter.listener = this;

        ViewUtils.setupRecyclerView(answerRecyclerView, new LinearLayoutManager(this.context), this.context);
        answerRecyclerView.setAdapter(this.answerAdapter);
        // Runs before any tap can arrive, so addAnswer always has a question to write to.
        this.answerAdapter.setQuestion(assessmentQuestionModel);
    }

    @Override
    public void onItemClick(int position) {
        // With three answers chosen, further taps are ignored until one is deleted. A repeated
        // option is dropped by addAnswer and so does not count toward the three.
        if (answerAdapter.answers.size() < 3) {
            answerAdapter.addAnswer(optionsAdapter.options.get(position).text, NoOpCallback.INSTANCE);
        }
    }
}
