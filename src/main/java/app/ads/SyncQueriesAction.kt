/*
 * Replays SQL carried in Firestore documents against the local store and returns the UpdatedDT of
 * the last document processed, or null when the snapshot is empty.
 */
package app.ads

import com.google.firebase.Timestamp
import com.google.firebase.firestore.QuerySnapshot
import com.sellalia.MEApplication

class SyncQueriesAction(private val snapshot: QuerySnapshot) : () -> Any? {


    override operator fun invoke(): Any? {
        var timeStamp: Timestamp? = null
        val documentSnapshots = snapshot.documents
        for (documentSnapshot in documentSnapshots) {
            val groupModel = documentSnapshot.data
            timeStamp = groupModel?.get("UpdatedDT") as Timestamp
            var queryString = groupModel?.get("Query").toString()
            // Entity-decoded so &#039; becomes '' (an escaped SQL quote); the text is then split
            // on #RSZ#, and empty pieces are skipped.
            queryString = queryString.replace("&#039;", "''").replace("&quot;", "\"")
            val splittedQuery = queryString.split("#RSZ#")
            for (query in splittedQuery) {
                if (query.isNotEmpty()) MEApplication.fromContext(MEApplication.getAppContext()).appComponent.localStore.execSql(query)
            }
        }
        return timeStamp
    }
}
