/*
 * Result callback that only closes the dialog it was built with; it does not read the result.
 * addExercise hands it to submitExercise next to AddExerciseAction, which also dismisses the same
 * dialog, and a null result throws before dismissal.
 */
package com.sellalia.fitness.create_workout;

import androidx.appcompat.app.AlertDialog;

import app.usecases.LoadExercisesUseCase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DismissOnResultAction extends Lambda<Unit> implements Function1<LoadExercisesUseCase.LoadExercisesResult, Unit> {
    public final AlertDialog $dialog;

    public DismissOnResultAction(AlertDialog dialog) {
        super(1);
        this.$dialog = dialog;
    }

    @Override
    public Unit invoke(LoadExercisesUseCase.LoadExercisesResult result) {
        run(result);
        return Unit.INSTANCE;
    }

    public final void run(LoadExercisesUseCase.LoadExercisesResult result) {
        Intrinsics.checkNotNullParameter(result, "it");
        this.$dialog.dismiss();
    }
}
