/*
 * A callback that receives exercise models keyed by string in a hash map.
 */
package app.exercises;

import com.sellalia.fitness.exercises.ExerciseModel;

import java.util.HashMap;

public interface ExerciseMapCallback {
    void onLoaded(HashMap<String, ExerciseModel> data);
}
