/*
 * Deferred action that hands a stored response to its holder's onSuccess, and then, only when the
 * response's updated flag is set, passes the same response to onFailure as well.
 */
package app.exercise.details;

import app.usecases.LoadExercisesUseCase;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ItemCompletionAction extends Lambda implements Function0<Unit> {
    public final ItemCompletionHolder this$0;
    public final LoadExercisesUseCase.Response response;

    public ItemCompletionAction(ItemCompletionHolder itemCompletionHolder, LoadExercisesUseCase.Response response) {
        super(0);
        this.this$0 = itemCompletionHolder;
        this.response = response;
    }

    @Override
    public Unit invoke() {
        this.this$0.holder.onSuccess.invoke(this.response);
        LoadExercisesUseCase.Response current = this.response;
        // This check runs after onSuccess has returned, so any change onSuccess makes to updated
        // on the same response object is seen here.
        if (current.updated) {
            this.this$0.holder.onFailure.invoke(current);
        }
        return Unit.INSTANCE;
    }
}
