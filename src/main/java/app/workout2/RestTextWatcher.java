/*
 * Keeps an ExerciseModel's rest value in step with an editable text field. After each edit the
 * whole current text goes to setRestToPerform, while the before and on-change callbacks only
 * reject a null argument.
 */
package app.workout2;

import android.text.Editable;
import android.text.TextWatcher;

import com.sellalia.fitness.exercises.ExerciseModel;

import kotlin.jvm.internal.Intrinsics;

public final class RestTextWatcher implements TextWatcher {
    public final ExerciseModel model;

    @Override
    public void afterTextChanged(Editable editable) {
        Intrinsics.checkNotNullParameter(editable, "s");
        // Text is stored as typed and nothing here checks it is a number, so "" or "abc" reaches
        // the model unchanged.
        this.model.setRestToPerform(editable.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        Intrinsics.checkNotNullParameter(charSequence, "s");
    }

    public RestTextWatcher(ExerciseModel exerciseModel) {
        this.model = exerciseModel;
    }
}
