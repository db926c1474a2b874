package co.brivedex.imis.core.model.product

/**
 * One choosable variety of a product (for example a colour or size), with its own price and stock.
 */
data class ProductVariety(
    val id: Int,
    val label: String,
    val value: String,
    val price: Long,
    val discount: Long,
    val priceWithDiscount: Long,
    val stockQuantity: Int,
    val isAvailable: Boolean,
    val imageUrl: String?,
)
