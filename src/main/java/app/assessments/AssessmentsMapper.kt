/*
 * Converts a Firestore query snapshot into assessment models by refilling the list given at
 * construction and then passing that same list to the callback.
 */
package app.assessments

import com.google.firebase.firestore.QuerySnapshot
import com.sellalia.firebase.collections.UserAssessmentCollection

class AssessmentsMapper(private val models: ArrayList<UserAssessmentCollection.Model>, private val callback: (ArrayList<UserAssessmentCollection.Model>) -> Unit): (QuerySnapshot) -> Unit {
    override fun invoke(snapshot: QuerySnapshot) {
        // Clearing first means each snapshot replaces the earlier contents instead of adding to
        // them.
        models.clear()
        for(doc in snapshot){
            val map = doc.data as HashMap<String, Any?>
            models.add(UserAssessmentCollection.Model(map["dataArray"] as HashMap<String, ArrayList<String>>, map["trackDT"].toString()))
        }
        callback(models)
    }
}
