/*
 * Unlike the other callbacks, saveModels itself takes a continuation and so suspends; failures
 * arrive through onError.
 */
package app.exercises;

import com.sellalia.repositories.fitness.Model2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ModelListSaveCallback {
    Object saveModels(String id, ArrayList<Model2> data, Continuation<? super Unit> continuation);
    void onError(Throwable th);
}
