/*
 * Error callback that closes the dialog it was built with. addExercise hands it to submitExercise
 * so the progress dialog is closed on the error path; a null Throwable throws before anything is
 * dismissed.
 */
package com.sellalia.fitness.create_workout;

import androidx.appcompat.app.AlertDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissOnErrorAction extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final AlertDialog $dialog;

    public DismissOnErrorAction(AlertDialog dialog) {
        super(1);
        this.$dialog = dialog;
    }

    @Override
    public Unit invoke(Throwable th) {
        run(th);
        return Unit.INSTANCE;
    }

    public final void run(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "it");
        this.$dialog.dismiss();
    }
}
