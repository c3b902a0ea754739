package app.stats

/** One offer (bundle) as the gym lists it: price "150,000.00 L.L", validity "30 Days", bonus days "7 Days". */
data class ShareTextDetails(
    val subName: String,
    val price: String,
    val validity: String,
    val notes: String,
    val days: String,
    val discountPercent: String,
    val discountPrice: String,
)
