package co.brivedex.imis.feature.cart.domain.model

/**
 * One line of the cart: a product, or one variety of it, and how many. Prices are whole currency
 * units per item; maxCount is the stock the server allows (0 or less: no limit).
 */
data class CartItem(
    val productId: Int,
    val varietyId: Int?,
    val title: String,
    val imageUrl: String?,
    val varietyTitle: String?,
    val price: Long,
    val finalPrice: Long,
    val count: Int,
    val maxCount: Int,
)

/** What the lines cost together: each line's final price times its count. */
fun List<CartItem>.totalPrice(): Long = sumOf { it.finalPrice * it.count }

/** How many of each product the cart holds, its varieties' lines summed. */
fun List<CartItem>.countsByProduct(): Map<Int, Int> =
    groupBy { it.productId }.mapValues { (_, lines) -> lines.sumOf { it.count } }

/** How many of each variety of [productId] the cart holds, by variety id. */
fun List<CartItem>.varietyCounts(productId: Int): Map<Int, Int> =
    filter { it.productId == productId && it.varietyId != null }.associate { it.varietyId!! to it.count }
