/*
 * Reads the BUNDLES collection through a live Firestore listener and turns each snapshot into a
 * complete list of ShareTextDetails for a BundlesDataCallback. It also formats one offer into
 * share text. Only one listener is kept, in listenerRegistration: loadBundles replaces it and
 * clear removes it. Call clear after the last loadBundles once the offers are no longer shown, or
 * updates keep arriving.
 */
package app.stats

import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot

/** The gym's offers in Firestore BUNDLES, one document per offer, fields named as ShareTextDetails. */
class Stats : ShareTextDataSource {

    private var listenerRegistration: ListenerRegistration? = null

    override fun loadBundles(callback: BundlesDataCallback) {
        // The previous registration is removed first so that only one listener stays active; the
        // earlier callback stops getting updates.
        listenerRegistration?.remove()
        listenerRegistration = FirebaseFirestore.getInstance().collection("BUNDLES")
            .addSnapshotListener(object : EventListener<QuerySnapshot> {
                override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
                    // A null snapshot means failure, and a generic Throwable is passed when
                    // Firestore gives no error.
                    if (value == null) {
                        callback.onError(error ?: Throwable("Couldn't retrieve bundles"))
                        return
                    }
                    val bundles = ArrayList<ShareTextDetails>()
                    for (document in value) {
                        val map = document.data ?: continue
                        // Missing fields become "" and numbers become their text, so a stored
                        // 150000 arrives as "150000".
                        fun text(key: String) = map[key]?.toString() ?: ""
                        bundles.add(ShareTextDetails(text("subName"), text("price"), text("validity"), text("notes"),
                            text("days"), text("discountPercent"), text("discountPrice")))
                    }
                    callback.onLoaded(bundles)
                }
            })
    }

    /** The offer's name, price and title line, its notes, then text. */
    override fun shareText(details: ShareTextDetails, title: String, text: String, callback: ShareTextListener) {
        // For subName "Gold", price "150,000.00 L.L", title "30 Days", notes "N" and text "T", the
        // result is "*Gold*\n150,000.00 L.L\n30 Days\nN\n\nT". It is delivered at once, on the
        // caller's thread.
        callback.onTextReceived(
            StringBuilder("*").append(details.subName).append("*\n").append(details.price).append('\n')
                .append(title).append('\n').append(details.notes).append("\n\n").append(text).toString()
        )
    }

    override fun clear() {
        listenerRegistration?.remove()
        listenerRegistration = null
    }

    companion object {
        var instance: Stats? = null
    }
}
