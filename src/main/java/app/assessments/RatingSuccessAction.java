/*
 * The success step for the rating update: closes the owning handler's dialog first, then runs that
 * handler's callback, reading both from the handler's fields.
 */
package app.assessments;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RatingSuccessAction extends Lambda implements Function0 {
    public final RatingUpdateSuccessHandler this$0;

    @Override
    public Object invoke() {
        this.this$0.dialog.dismiss();
        this.this$0.callback.invoke();
        return Unit.INSTANCE;
    }

    public RatingSuccessAction(RatingUpdateSuccessHandler handler) {
        super(0);
        this.this$0 = handler;
    }
}
