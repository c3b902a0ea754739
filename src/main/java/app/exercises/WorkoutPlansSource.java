/*
 * A source that loads workout plans through one callback and saves a plan, reporting models
 * through a list callback; both calls take a continuation.
 */
package app.exercises;

import com.sellalia.repositories.fitness.WorkoutPlansDR;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface WorkoutPlansSource {
    Object loadPlans(WorkoutPlansCallback cb, Continuation<? super Unit> fragment);
    Object savePlan(WorkoutPlansDR.Model model, ModelListCallback cb, Continuation<? super Unit> fragment);
    void clear();
}
