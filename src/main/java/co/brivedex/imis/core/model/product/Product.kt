/*
 * Holds one product's catalog data as an immutable value: pricing, stock, market details,
 * varieties, attributes and display switches. Most optional fields have defaults, so callers can
 * leave them out. The only computed member is hasListExtraDetails, and it reads three fields.
 * relatedProducts nests further Product values.
 */
package co.brivedex.imis.core.model.product

/**
 * The generated equals, hashCode and copy cover every constructor field, including nested
 * relatedProducts lists. Nothing enforces a link among price, discount, discountPercent and
 * finalPrice. For example, a blank briefDescription with countInBox 0 and boxPrice 0 makes
 * hasListExtraDetails false, while boxPrice 1 alone makes it true.
 */
data class Product(
    val id: Int,
    val title: String,
    val imageUrl: String?,
    val images: List<String> = emptyList(),
    val price: Long,
    val discount: Long,
    val discountPercent: Float,
    val finalPrice: Long,
    val existingNumber: Int,
    val isAvailable: Boolean,
    val unit: String?,
    val marketId: Int?,
    val marketTitle: String?,
    val marketLogoUrl: String?,
    val marketAddress: String? = null,
    val marketProductsCount: Int = 0,
    val marketRating: Float? = null,
    val marketIsOpen: Boolean = true,
    val isBookmarked: Boolean,
    val varietyAttributes: List<ProductVariety>,
    val amazingEndMs: Long?,
    val description: String = "",
    val briefDescription: String? = null,
    val countInBox: Int? = null,
    val boxPrice: Long = 0L,
    val boxUnit: String? = null,
    val attributes: List<ProductAttribute> = emptyList(),
    val enableComments: Boolean = true,
    val enableFaqs: Boolean = true,
    val commentsCount: Int = 0,
    val brandTitle: String? = null,
    val groupTitles: List<String> = emptyList(),
    val tags: List<String> = emptyList(),
    val relatedProducts: List<Product> = emptyList(),
    val priceOverride: PriceOverride? = null,
    val volumetricDiscountThresholds: List<VolumetricDiscountThreshold> = emptyList()
) {
    /** True when there is a brief description, a box count or a box price to show. */
    val hasListExtraDetails: Boolean
        get() = !briefDescription.isNullOrBlank() || (countInBox != null && countInBox > 0) || boxPrice > 0L
}
