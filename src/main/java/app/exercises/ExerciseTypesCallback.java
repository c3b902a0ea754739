/*
 * A callback that receives a loaded list of exercise type models.
 */
package app.exercises;

import com.sellalia.repositories.fitness.ExerciseTypeModel;

import java.util.ArrayList;

public interface ExerciseTypesCallback {
    void onLoaded(ArrayList<ExerciseTypeModel> types);
}
