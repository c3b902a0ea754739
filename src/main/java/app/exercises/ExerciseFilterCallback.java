/*
 * Receives filtered exercises together with the distinct muscles, equipment and exercise types,
 * each as a set.
 */
package app.exercises;

import com.sellalia.fitness.exercises.ExerciseModel;

import java.util.ArrayList;
import java.util.Set;

public interface ExerciseFilterCallback {
    void onFiltered(ArrayList<ExerciseModel> filteredExercises, Set<String> muscles,
                    Set<String> equipment, Set<String> exerciseTypes);
}
