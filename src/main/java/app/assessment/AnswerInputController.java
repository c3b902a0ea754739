/*
 * Connects an EditText to an AnswerAdapter so that text sent with the keyboard's send action is
 * appended to the question's answers and shown in a RecyclerView. The adapter is attached and
 * given the question before the listener exists, so saved answers appear at once and addAnswer
 * never sees a null question.
 */
package app.assessment;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AnswerInputController {
    public final EditText editArea;
    public final RecyclerView recyclerView;
    public final Context context;
    public AnswerAdapter answerAdapter;

    public AnswerInputController(RecyclerView recyclerView, EditText editArea, Context context, AssessmentQuestionModel assessmentQuestionModel) {
        this.recyclerView = recyclerView;
        this.editArea = editArea;
        this.context = context;
        this.answerAdapter = new AnswerAdapter(this.context);
        ViewUtils.setupRecyclerView(recyclerView, new LinearLayoutManager(this.context), this.context);

        this.recyclerView.setAdapter(this.answerAdapter);
        this.answerAdapter.setQuestion(assessmentQuestionModel);

        this.editArea.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public final boolean onEditorAction(TextView textView, final int i, KeyEvent keyEvent) {
                // Only the send action adds text. A duplicate is dropped by addAnswer and the
                // field keeps its text, because the clearing runs only in the completion callback.
                if (i == EditorInfo.IME_ACTION_SEND) {
                    answerAdapter.addAnswer(editArea.getText().toString(), new Function0<Unit>() {
                        @Override
                        public Unit invoke() {
                            editArea.setText("");
                            return Unit.INSTANCE;
                        }
                    });
                }
                // Returning true consumes every editor action, including actions other than send.
                return true;
            }
        });
    }
}
