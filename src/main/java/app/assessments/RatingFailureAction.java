/*
 * The failure step for the rating update: closes the owning handler's dialog, ignores its
 * argument, leaves the callback unrun and returns Unit.
 */
package app.assessments;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class RatingFailureAction extends Lambda implements Function1 {
    public final RatingUpdateSuccessHandler this$0;

    @Override
    public Object invoke(Object it) {
        this.this$0.dialog.dismiss();
        return Unit.INSTANCE;
    }

    public RatingFailureAction(RatingUpdateSuccessHandler handler) {
        super(1);
        this.this$0 = handler;
    }
}
