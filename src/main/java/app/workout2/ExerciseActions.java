/*
 * Contract for a list of ExerciseModel entries. Entries can be added, removed, selected, updated
 * with a string value and read back. It also sets query, filter and category strings, shows an
 * error message, and has listen.
 */
package app.workout2;

import com.sellalia.fitness.exercises.ExerciseModel;

import java.util.List;

public interface ExerciseActions {
    void addExercise(ExerciseModel exercise);

    List<ExerciseModel> getExercises();

    void removeExercise(ExerciseModel exercise);

    void listen();

    void selectExercise(ExerciseModel exercise);

    void setCategory(String category);

    void setFilter(String filter);

    void setQuery(String query);

    void showError(String message);

    void updateExercise(ExerciseModel exercise, String value);
}
