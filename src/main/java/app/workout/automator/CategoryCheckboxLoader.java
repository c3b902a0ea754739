/*
 * Coroutine body that fills the automator screen's category grid from a successful category
 * lookup. For each category it makes sure a matching CategoryTypeModel is in the activity's
 * categoryTypes list, then adds a pre-checked CheckBox whose listener keeps that list in step with
 * the box. That list is the shared state: checking adds an entry and unchecking removes it, so
 * every loaded category starts out selected. invoke and create each build a fresh copy carrying
 * the same listener and result before running or returning it.
 */
package app.workout.automator;

import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridLayout;

import com.sellalia.fitness.workout_automator.WorkoutAutomatorActivity;
import com.sellalia.repositories.fitness.CategoryTypeModel;

import java.util.Iterator;

import app.ViewIds;
import app.usecases.CategoryTypesUseCase;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import usecase.handler.LiveDataState;

/* compiled from: WorkoutAutomatorActivity.kt */
@DebugMetadata(c = "com.sellalia.fitness.workout_automator.WorkoutAutomatorActivity$onCreate$3$1", f = "WorkoutAutomatorActivity.kt", l = {}, m = "invokeSuspend")
public final class CategoryCheckboxLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope p$;
    public final WorkoutAutomatorActivity.ProgressStateListener this$0;
    // Must be a LiveDataSuccess holding a CategoryTypesUseCase.ResponseValue; any other state
    // fails with a ClassCastException in invokeSuspend.
    public final LiveDataState result;

    public CategoryCheckboxLoader(WorkoutAutomatorActivity.ProgressStateListener progressStateListener, LiveDataState liveDataState, Continuation continuation) {
        super(2, continuation);
        this.this$0 = progressStateListener;
        this.result = liveDataState;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Continuation continuation = (Continuation) completion;
        CategoryCheckboxLoader categoryCheckboxLoader = new CategoryCheckboxLoader(this.this$0, this.result, continuation);
        categoryCheckboxLoader.p$ = (CoroutineScope) scope;
        return categoryCheckboxLoader.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        // Rethrows if the coroutine was resumed with a failure, before any view is touched.
        ResultKt.throwOnFailure(outcome);
        Iterator iterator = ((CategoryTypesUseCase.ResponseValue) ((LiveDataState.LiveDataSuccess) this.result).getValue()).categories.iterator();
        while (iterator.hasNext()) {
            CategoryTypeModel categoryTypeModel = (CategoryTypeModel) iterator.next();
            // contains and remove are given new instances, so they find an entry only if
            // CategoryTypeModel equality compares name and priority rather than identity.
            if (!this.this$0.activity.categoryTypes.contains(new CategoryTypeModel(categoryTypeModel.getName(), categoryTypeModel.getPriority()))) {
                this.this$0.activity.categoryTypes.add(new CategoryTypeModel(categoryTypeModel.getName(), categoryTypeModel.getPriority()));
            }
            final CheckBox checkBox = new CheckBox(this.this$0.activity);
            checkBox.setText(categoryTypeModel.getName());
            // The priority doubles as the view id, and the listener reads it back with getId to
            // rebuild the model, so the box's text and id must stay as set here.
            checkBox.setId(categoryTypeModel.getPriority());
            checkBox.setChecked(true);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                    if (isChecked) {
                        WorkoutAutomatorActivity workoutAutomatorActivity = CategoryCheckboxLoader.this.this$0.activity;
                        // Re-checking a box adds its entry once; the contains test stops a
                        // duplicate when the entry is already there.
                        if (!workoutAutomatorActivity.categoryTypes.contains(new CategoryTypeModel(checkBox.getText().toString(), checkBox.getId()))) {
                            CategoryCheckboxLoader.this.this$0.activity.categoryTypes.add(new CategoryTypeModel(checkBox.getText().toString(), checkBox.getId()));
                        }
                    } else {
                        // Unchecking removes the entry; with every box cleared the list ends up
                        // empty.
                        CategoryCheckboxLoader.this.this$0.activity.categoryTypes.remove(new CategoryTypeModel(checkBox.getText().toString(), checkBox.getId()));
                    }
                }
            });
            ((GridLayout) this.this$0.activity.findCachedView(ViewIds.categories_gl)).addView(checkBox);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation<Unit> create(Object scope, Continuation<?> completion) {
        // Used by the coroutine machinery to start this body; like invoke, it copies the captured
        // listener and result and records the scope.
        CategoryCheckboxLoader categoryCheckboxLoader = new CategoryCheckboxLoader(this.this$0, this.result, completion);
        categoryCheckboxLoader.p$ = (CoroutineScope) scope;
        return (Continuation<Unit>) (Continuation) categoryCheckboxLoader;
    }
}
