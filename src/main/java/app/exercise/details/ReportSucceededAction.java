/*
 * A one-argument Kotlin function object, written in Java, that passes the report message on to
 * ToastAndHideReportAction.
 */
package app.exercise.details;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The report of the shown exercise went through: the confirmation text shows and the report item
 * hides (ToastAndHideReportAction).
 */
public final class ReportSucceededAction extends Lambda<Unit> implements Function1<String, Unit> {
    public final ExerciseDetailsFragment fragment;

    public ReportSucceededAction(ExerciseDetailsFragment fragment) {
        // Lambda's constructor takes the function's arity, here one.
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Unit invoke(String message) {
        new ToastAndHideReportAction(this).invoke(message);
        // Function1<String, Unit> must return a value, and Unit.INSTANCE is Kotlin's Unit.
        return Unit.INSTANCE;
    }
}
