/*
 * Receives loaded models along with their types and labels as string sets.
 */
package app.exercises;

import com.sellalia.repositories.fitness.Model2;

import java.util.ArrayList;
import java.util.Set;

public interface ModelListCallback {
    void onModelsLoaded(ArrayList<Model2> models, Set<String> types, Set<String> labels);
}
