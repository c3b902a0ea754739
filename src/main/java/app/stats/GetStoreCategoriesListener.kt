/*
 * onSuccess gets the items, typed as Any, together with the category names.
 */
package app.stats

/** The catalogue, each time it changes: its items and the categories they fall in. */
interface GetStoreCategoriesListener {
    fun onSuccess(storeItems: ArrayList<Any>, categories: List<String>)

    fun onError(t: Throwable)
}
