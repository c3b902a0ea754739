/*
 * A model repository whose load, fetch, refresh and save methods each take a continuation and
 * report through a callback or a resettable, while clear is an ordinary call.
 */
package app.exercises;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ModelRepository {
    Object loadModel(String id, Resettable res, Continuation<? super Unit> fragment);
    Object fetchModels(ModelsCallback cb, Continuation<? super Unit> fragment);
    Object refreshModels(ModelsCallback cb, Continuation<? super Unit> fragment);
    Object saveModel(String type, String id, SingleModelCallback cb, Continuation<? super Unit> fragment);
    void clear();
}
