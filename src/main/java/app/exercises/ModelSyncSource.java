/*
 * A sync source that takes continuations; syncModels reports through a save callback whose own
 * save step also suspends.
 */
package app.exercises;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ModelSyncSource {
    Object sync(String source, Clearable cl, Continuation<? super Unit> fragment);
    Object syncModels(String type, boolean refresh, ModelListSaveCallback cb, Continuation<? super Unit> fragment);
    void clear();
}
