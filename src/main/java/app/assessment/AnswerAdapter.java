/*
 * Shows a question's answers as deletable rows in a RecyclerView and mirrors every change into the
 * current question model's own answers list. setQuestion must run before addAnswer or any delete
 * tap, because both write to currentQuestion and throw NullPointerException while it is null. Each
 * bound row gets a RemoveAnswerListener that holds its position, and every change ends with a full
 * refresh. addAnswer ignores duplicates and calls its completion callback only after an actual
 * insert.
 */
package app.assessment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.fitness.ViewIds;

import com.sellalia.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnswerAdapter extends RecyclerView.Adapter {
    /**
     * Null until setQuestion; its answers list receives every addition and removal made here.
     */
    public AssessmentQuestionModel currentQuestion;
    /**
     * Kept index-aligned with currentQuestion.answers, so one position removes the same entry from
     * both lists.
     */
    public ArrayList<String> answers = new ArrayList<>();

    public AnswerAdapter(Context context) {
        super();
    }

    @Override
    public int getItemCount() {
        return this.answers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_with_delete, parent, false);
        return new AnswerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AnswerViewHolder answerViewHolder = (AnswerViewHolder) holder;
        answerViewHolder.questionText.setText(this.answers.get(position));
        // The position is fixed when the row is bound; the full refresh after each add or delete
        // rebinds the rows, so the listeners get the new positions.
        answerViewHolder.deleteButton.setOnClickListener(new RemoveAnswerListener(this, position));
    }

    public static final class AnswerViewHolder extends RecyclerView.ViewHolder {
        public final TextView questionText;
        public final ImageButton deleteButton;

        public AnswerViewHolder(View itemView) {
            super(itemView);

            // The text view is required and its absence throws NullPointerException; the delete
            // button is cast without a check.
            View findViewById = itemView.findViewById(ViewIds.quest_list_text_tv);
            if (findViewById != null) {
                this.questionText = (TextView) findViewById;
                ImageButton imageButton = (ImageButton) itemView.findViewById(ViewIds.delete_item_iv);
                this.deleteButton = imageButton;
            } else {
                throw null;
            }
        }
    }

    public final void addAnswer(String barcodeText, Function0<Unit> onBarcodeAddedCompletion) {
        // Duplicate text is dropped silently: adding "A" to ["A"] changes nothing and the callback
        // is not invoked.
        if (!this.answers.contains(barcodeText)) {
            this.answers.add(barcodeText);

            AssessmentQuestionModel question = this.currentQuestion;
            if (question != null) {
                question.answers.add(barcodeText);

                notifyDataSetChanged();
                onBarcodeAddedCompletion.invoke();
            } else {
                throw null;
            }
        }
    }

    public final void setQuestion(AssessmentQuestionModel assessmentQuestionModel) {
        this.currentQuestion = assessmentQuestionModel;
        // An empty answers list keeps the adapter's current list, which is empty for a new
        // adapter, and skips the refresh.
        if (assessmentQuestionModel.answers.size() > 0) {
            AssessmentQuestionModel question = this.currentQuestion;
            if (question != null) {
                // copied, since additions and removals are applied to both lists
                this.answers = new ArrayList<>(question.answers);
                notifyDataSetChanged();
            } else {
                throw null;
            }
        }
    }
}
