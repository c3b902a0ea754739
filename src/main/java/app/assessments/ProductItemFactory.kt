package app.assessments

/**
 * A basket row from a STORE_ITEMS document, with the field names the basket loader reads. The row
 * keeps what the basket shows and orders (name, prices, option, images, ...); description, options
 * and ratings belong to the details screen and are not kept. The chosen option and count are set
 * by the caller.
 */
fun ProductItem(
    id: Int, name: String, description: String, price: String, subtitle: String, brand: String,
    category: String, displayUrl: String, imgUrlsArray: ArrayList<String>, optionsArray: ArrayList<String>?,
    optionsText: String, made: String, rating: Double, ratingsCount: Double,
): ProductItem = ProductItem(
    id, name, "", price, subtitle, brand, made, displayUrl, imgUrlsArray, arrayListOf(), optionsText, category,
    0, 0.0, 0.0, null, 0
)
