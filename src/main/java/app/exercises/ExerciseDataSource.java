/*
 * A data source for exercises whose operations take a continuation and return Object, so callers
 * must run them as Kotlin suspend calls; results arrive through the given callback rather than the
 * return value. clear takes no continuation and is an ordinary call.
 */
package app.exercises;

import com.sellalia.fitness.exercises.ExerciseModel;
import com.sellalia.repositories.fitness.Model2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ExerciseDataSource {
    Object loadExercises(String type, String muscle, String equipment, String sort, ExerciseListCallback cb, Continuation<? super Unit> fragment);
    Object saveExercise(Model2 model, ExerciseModel exercise, boolean updated, ModelSaveCallback cb,
                        Continuation<? super Unit> fragment);
    Object filterExercises(String query, ExerciseFilterCallback cb, Continuation<? super Unit> fragment);
    Object fetchExercise(ExerciseModel model, MessageCallback msg, Continuation<? super Unit> fragment);
    void clear();
}
