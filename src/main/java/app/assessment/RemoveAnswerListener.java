/*
 * Delete-button handler for one answer row. It removes the entry at its position from both the
 * adapter's list and the current question's answers, then refreshes the list. The two lists must
 * stay index-aligned for the same entry to leave both.
 */
package app.assessment;

import android.view.View;

public final class RemoveAnswerListener implements View.OnClickListener {
    public final int position;
    public final AnswerAdapter adapter;

    public RemoveAnswerListener(AnswerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Removal is by index: position 1 of ["A","B","C"] leaves ["A","C"].
        this.adapter.answers.remove(this.position);

        AssessmentQuestionModel question = this.adapter.currentQuestion;
        if (question != null) {
            question.answers.remove(this.position);
        } else {
            throw null;
        }
        this.adapter.notifyDataSetChanged();
    }
}
