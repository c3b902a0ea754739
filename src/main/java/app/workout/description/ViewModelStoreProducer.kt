/*
 * Resolves a ViewModelStore by calling the owner producer on every invoke and returning that
 * owner's store.
 */
package app.workout.description

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner):()-> ViewModelStore{
    override fun invoke(): ViewModelStore {
       return ownerProducer().viewModelStore
    }
}
