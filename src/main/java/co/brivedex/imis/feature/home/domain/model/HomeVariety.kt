package co.brivedex.imis.feature.home.domain.model

/**
 * One value of a product's variety attribute, with its own price and stock. The id packs the
 * attribute id and the value's index, so it is unique within one product only.
 */
data class HomeVariety(
    val id: Int,
    val attributeName: String,
    val value: String,
    val imageUrl: String?,
    val price: Long,
    val priceWithDiscount: Long,
    val discountPercent: Float,
    val existingNumber: Int,
)
