/*
 * A callback that receives a loaded list of exercise models in one call.
 */
package app.exercises;

import com.sellalia.fitness.exercises.ExerciseModel;

import java.util.ArrayList;

public interface ExerciseListCallback {
    void onLoaded(ArrayList<ExerciseModel> exercises);
}
