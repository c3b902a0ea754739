/*
 * getStoreItems answers through a GetStoreCategoriesListener and getStoreItem through a
 * GetStoreItemListener; clear releases the source.
 */
package app.stats

/** The store catalogue (STORE_ITEMS): all items of a category, or one item by its id. */
interface StoreDataSource {
    fun getStoreItems(category: String, callback: GetStoreCategoriesListener)

    fun getStoreItem(itemId: String, callback: GetStoreItemListener)

    fun clear()
}
