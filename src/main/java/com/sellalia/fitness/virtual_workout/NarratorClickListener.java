/*
 * One Function0 class serves two click handlers, chosen by id, each working on a
 * VirtualWorkoutActivity passed as target. The activity creates one instance per control in
 * onCreate and registers it through its click guard, so invoke runs only for clicks the guard lets
 * through.
 */
package com.sellalia.fitness.virtual_workout;

import android.widget.TextView;

import com.sellalia.fitness.exercises.ExerciseModel;

import app.ViewIds;
import app.speech.VoiceRecognizer;
import app.workout2.ExerciseTimer;
import app.workout2.WorkoutCommons;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Click action of the activity: id 0 opens the current exercise, id 1 starts voice listening.
 */
public final class NarratorClickListener extends Lambda<Unit> implements Function0<Unit> {
    /**
     * Selects the branch in invoke; any value other than 0 or 1 makes invoke throw
     * NullPointerException.
     */
    public final int id;
    /**
     * Cast to VirtualWorkoutActivity in both branches, so an object of another type fails with
     * ClassCastException on the first click.
     */
    public final Object target;

    public NarratorClickListener(int id, Object target) {
        super(0);
        this.id = id;
        this.target = target;
    }

    @Override
    public final Unit invoke() {
        if (id != 0) {
            if (id != 1) {
                throw new NullPointerException();
            }
            VoiceRecognizer voiceViewer = ((VirtualWorkoutActivity) target).mVoiceViewer;
            voiceViewer.startListening();
            return Unit.INSTANCE;
        }

        TextView textView = (TextView) ((VirtualWorkoutActivity) target).findCachedViewById(ViewIds.narrator_ex_name_tv);
        CharSequence text = textView.getText();
        // An empty name view means no exercise is shown yet, so the tap does nothing.
        if (text.length() > 0) {
            VirtualWorkoutActivity activity = (VirtualWorkoutActivity) target;
            WorkoutCommons workoutCommons = activity.mWorkoutCommons;
            ExerciseTimer workoutNarratorCommons = activity.mWorkoutNarratorCommons;
            ExerciseModel exerciseModel = workoutNarratorCommons.currentExercise;
            // Reads the same field as the line above, so the name passed below always belongs to
            // the model passed with it.
            ExerciseModel exerciseModel1 = VirtualWorkoutActivity.getWorkoutNarratorCommons(activity).currentExercise;
            workoutCommons.openExercise(exerciseModel, String.valueOf(exerciseModel1.getExerciseName()));
        }
        return Unit.INSTANCE;
    }

}
