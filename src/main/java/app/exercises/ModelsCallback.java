/*
 * A callback that receives either a loaded list of models or an error.
 */
package app.exercises;

import com.sellalia.repositories.fitness.Model2;

import java.util.ArrayList;

public interface ModelsCallback {
    void onLoaded(ArrayList<Model2> models);
    void onError(Throwable throwable);
}
