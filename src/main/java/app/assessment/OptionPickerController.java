/*
 * Single-choice picker that lists options in a RecyclerView. A tap shows the option's text in a
 * TextView and makes it the question's only answer. The list scrolls horizontally when the first
 * option has an image URL; otherwise it is set up vertically through ViewUtils.
 */
package app.assessment;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewUtils;

import java.util.List;

public final class OptionPickerController implements OptionsAdapter.OptionClickListener {
    public final Context context;
    public OptionsAdapter optionsAdapter;
    public final RecyclerView recyclerView;

    public final TextView editArea;
    public final AssessmentQuestionModel question;

    public OptionPickerController(RecyclerView recyclerView, TextView editArea, Context context, List<AssessmentOption> data, AssessmentQuestionModel assessmentQuestionModel) {
        this.recyclerView = recyclerView;
        this.editArea = editArea;
        this.context = context;
        this.question = assessmentQuestionModel;

        this.optionsAdapter = new OptionsAdapter(this.context, data);
        // Only the first entry of question.options decides the orientation, so that list must be
        // non-empty or get(0) throws.
        Boolean hasImages = this.question.options.get(0).imageUrl.length() > 0;
        if (hasImages) {
            LinearLayoutManager linearLayout = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
            this.recyclerView.setLayoutManager(linearLayout);
        } else {
            ViewUtils.setupRecyclerView(this.recyclerView, new LinearLayoutManager(this.context), this.context);
        }
        this.recyclerView.setAdapter(this.optionsAdapter);
        this.optionsAdapter.listener = this;

        // Restores an earlier choice; only the first stored answer is shown.
        if (this.question.answers.size() > 0) {
            this.editArea.setText(this.question.answers.get(0));
        }
    }

    @Override
    public void onItemClick(int position) {
        this.editArea.setText(optionsAdapter.options.get(position).text);
        // Clearing before adding keeps exactly one answer: tapping "Yes" after "No" leaves
        // ["Yes"]. The value stored is read back from the TextView.
        question.answers.clear();
        question.answers.add(editArea.getText().toString());
    }
}
