package co.brivedex.imis.feature.home.domain.model

import co.brivedex.imis.core.model.product.PriceOverride
import kotlinx.collections.immutable.ImmutableList

/** A product card in a home product row. Prices are whole currency units. */
data class HomeProduct(
    val id: Int,
    val name: String,
    val imageUrl: String?,
    val price: Long,
    val priceWithDiscount: Long,
    val discountPercent: Float,
    val marketTitle: String?,
    val existingNumber: Int,
    val varieties: ImmutableList<HomeVariety>,
    val isBookmarked: Boolean,
    val priceOverride: PriceOverride?,
    val briefDescription: String?,
    /** Null when the count is unknown. */
    val productCountInBox: Int?,
    val boxPrice: Long,
    val countUnitTitle: String?,
    val boxCountUnitTitle: String?,
)
