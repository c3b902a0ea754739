/*
 * Publishes both keys' current strings as a list on the view model's stringList. Joining and
 * re-splitting on ';' turns a null key into "null" and splits any key that contains ';'.
 */
package app.subscriptions

import androidx.lifecycle.MutableLiveData
import com.sellalia.gym_user_ui.subscriptions.SubscriptionsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class WorkoutCounterCoroutine(private val scope: CoroutineScope, private val model: SubscriptionsViewModel, private val firstKey: Ref.ObjectRef<String?>, private val secondKey: Ref.ObjectRef<String?>) {
    fun run(){
         // Emit the updated list
        (model.stringList as MutableLiveData<List<String>?>).value = "${firstKey.element};${secondKey.element}".split(";")
    }
}
