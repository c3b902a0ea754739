/*
 * Receives either one loaded model or an error.
 */
package app.exercises;

import com.sellalia.repositories.fitness.Model2;

public interface SingleModelCallback {
    void onLoaded(Model2 model);
    void onError(Throwable throwable);
}
