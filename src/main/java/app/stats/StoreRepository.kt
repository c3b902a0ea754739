/*
 * Serves the STORE_ITEMS collection. getStoreItems keeps a live query, and each of its snapshots
 * becomes a list of StoreItem plus the distinct categories. getStoreItem reads one document once.
 * Both build items with StoreItem.fromDocument and report any parse failure through onError. Only
 * the latest live query stays registered; clear removes it and does not affect one-time reads.
 * StoreItem is Parcelable, so it can be put into Intents and Bundles.
 */
package app.stats

import android.os.Parcel
import android.os.Parcelable
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.EventListener
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.QuerySnapshot

/** The store catalogue in Firestore STORE_ITEMS, one document per item. */
class StoreRepository : StoreDataSource {

    /** A store item as the catalogue, the details screen and the basket read it. */
    class StoreItem(
        @JvmField val itemId: Int,
        @JvmField val name: String,
        @JvmField val description: String?,
        @JvmField val price: String,
        @JvmField val discountPrice: String?,
        @JvmField val brand: String?,
        @JvmField val category: String,
        @JvmField val made: String,
        @JvmField val displayUrl: String,
        @JvmField val imgUrls: List<String>,
        @JvmField val options: List<String>?,
        @JvmField val optionsText: String,
        @JvmField val rating: Double,
        @JvmField val ratingCount: Double,
    ) : Parcelable {

        /**
         * No file descriptors are written, so this returns 0.
         */
        override fun describeContents(): Int = 0

        /**
         * The write order here must equal the read order in createFromParcel. Adding or moving a
         * field means changing both in the same way, or every later field is read wrong.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(itemId)
            parcel.writeString(name)
            parcel.writeString(description)
            parcel.writeString(price)
            parcel.writeString(discountPrice)
            parcel.writeString(brand)
            parcel.writeString(category)
            parcel.writeString(made)
            parcel.writeString(displayUrl)
            parcel.writeStringList(imgUrls)
            // A 0/1 flag comes before options so that a null list survives. Null writes only 0; a
            // list writes 1 and then the list. createFromParcel reads the flag first.
            parcel.writeInt(if (options == null) 0 else 1)
            if (options != null) parcel.writeStringList(options)
            parcel.writeString(optionsText)
            parcel.writeDouble(rating)
            parcel.writeDouble(ratingCount)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<StoreItem> {
                // The !! reads match the fields that are never null; description, discountPrice
                // and brand may come back null.
                override fun createFromParcel(parcel: Parcel) = StoreItem(
                    parcel.readInt(), parcel.readString()!!, parcel.readString(), parcel.readString()!!,
                    parcel.readString(), parcel.readString(), parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.createStringArrayList()!!,
                    if (parcel.readInt() == 0) null else parcel.createStringArrayList(),
                    parcel.readString()!!, parcel.readDouble(), parcel.readDouble()
                )

                override fun newArray(size: Int) = arrayOfNulls<StoreItem>(size)
            }

            /** Missing text fields become "" (discountPrice and brand stay null); numbers may be stored as text. */
            fun fromDocument(document: DocumentSnapshot): StoreItem {
                // A document with no data throws here. getStoreItem checks for that first, and
                // query results always hold data.
                val map = document.data!!
                fun text(key: String) = map[key]?.toString() ?: ""
                // The id may be stored as a number or as text: stored 7 and stored 7.0 both give
                // 7. A missing or non-numeric id throws NumberFormatException. A value under
                // imgUrlsArray or optionsArray that is not a list throws ClassCastException. The
                // callers turn both into onError. Unreadable ratings fall back to 0.0.
                return StoreItem(
                    text("id").toDouble().toInt(),
                    text("name"),
                    map["description"]?.toString(),
                    text("price"),
                    map["discountPrice"]?.toString(),
                    map["brand"]?.toString(),
                    text("category"),
                    text("made"),
                    text("displayUrl"),
                    (map["imgUrlsArray"] as List<*>?)?.map { it.toString() } ?: emptyList(),
                    (map["optionsArray"] as List<*>?)?.map { it.toString() },
                    text("optionsText"),
                    text("rating").toDoubleOrNull() ?: 0.0,
                    text("ratingCount").toDoubleOrNull() ?: 0.0
                )
            }
        }
    }

    /**
     * This is built when the repository is created, so Firebase must already be initialized then.
     */
    private val storeItems = FirebaseFirestore.getInstance().collection("STORE_ITEMS")
    /**
     * The live registration of the latest getStoreItems query, or null when there is none.
     */
    private var listenerRegistration: ListenerRegistration? = null

    /** An empty category lists every item; the categories come in the order they are first met. */
    override fun getStoreItems(category: String, callback: GetStoreCategoriesListener) {
        // whereEqualTo matches the exact stored text, so a category that differs only in letter
        // case finds no items.
        val query = if (category.isEmpty()) storeItems else storeItems.whereEqualTo("category", category)
        // Replacing the old registration means only the most recently requested category keeps
        // reporting.
        listenerRegistration?.remove()
        listenerRegistration = query.addSnapshotListener(object : EventListener<QuerySnapshot> {
            override fun onEvent(value: QuerySnapshot?, error: FirebaseFirestoreException?) {
                if (value == null) {
                    callback.onError(error ?: Throwable("Couldn't retrieve store items"))
                    return
                }
                // One bad document fails the whole snapshot: the loop stops and onError is called
                // instead of onSuccess.
                try {
                    val items = ArrayList<Any>()
                    val categories = ArrayList<String>()
                    for (document in value) {
                        val item = StoreItem.fromDocument(document)
                        items.add(item)
                        // A linear check keeps the order in which categories are first met: items
                        // in Shoes, Bags, Shoes give [Shoes, Bags].
                        if (item.category !in categories) categories.add(item.category)
                    }
                    callback.onSuccess(items, categories)
                } catch (e: Exception) {
                    callback.onError(e)
                }
            }
        })
    }

    override fun getStoreItem(itemId: String, callback: GetStoreItemListener) {
        // This is a one-time read. No registration is kept, so clear does not stop it and later
        // changes are not reported.
        storeItems.document(itemId).get()
            .addOnSuccessListener { document ->
                if (document.data == null) callback.onError(Throwable("No store item $itemId"))
                else try {
                    callback.onSuccess(StoreItem.fromDocument(document))
                } catch (e: Exception) {
                    callback.onError(e)
                }
            }
            .addOnFailureListener { callback.onError(it) }
    }

    override fun clear() {
        listenerRegistration?.remove()
        listenerRegistration = null
    }

    companion object {
        @JvmField
        var instance: StoreRepository? = null
    }
}
