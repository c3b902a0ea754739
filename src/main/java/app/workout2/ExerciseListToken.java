/*
 * Captures ArrayList<ExerciseModel> as a full generic type so Gson can deserialize JSON into that
 * list.
 */
package app.workout2;

import com.sellalia.fitness.exercises.ExerciseModel;

import java.util.ArrayList;

public final class ExerciseListToken extends com.google.gson.reflect.TypeToken<ArrayList<ExerciseModel>> {
}
