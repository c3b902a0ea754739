/*
 * Receives the loaded workout plans both as a flat list and as a collection of lists, or else an
 * error.
 */
package app.exercises;

import com.sellalia.repositories.fitness.WorkoutPlansDR;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public interface WorkoutPlansCallback {
    void onLoaded(ArrayList<WorkoutPlansDR.WorkoutPlanModel> plans,
                  Collection<? extends List<WorkoutPlansDR.WorkoutPlanModel>> grouped);
    void onError(Throwable err);
}
