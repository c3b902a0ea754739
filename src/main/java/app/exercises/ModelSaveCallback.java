/*
 * Receives saved data as a list of maps, together with the model and a flag, or else an error.
 */
package app.exercises;

import com.sellalia.repositories.fitness.Model2;

import java.util.ArrayList;
import java.util.HashMap;

public interface ModelSaveCallback {
    void onSaved(ArrayList<HashMap<Object, Object>> data, Model2 model, boolean flag);
    void onError(Throwable throwable);
}
