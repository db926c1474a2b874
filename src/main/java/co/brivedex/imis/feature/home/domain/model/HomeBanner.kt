package co.brivedex.imis.feature.home.domain.model

/** A slider or grid banner. The type decides what a tap opens. */
data class HomeBanner(
    val id: Int,
    val imageUrl: String,
    val link: String?,
    val typeId: String?,
    val typeTitle: String?,
    val description: String?,
    val productId: Int?,
    /** The product group (category) the banner opens. */
    val categoryId: Int?,
    /** The tag (brand) the banner opens. */
    val brandId: Int?,
) {
    /**
     * The type id decides: 1 the description as a page, 2 the link, 3 the product group, 4 the
     * product, 5 the tag. Any other id, or none, opens nothing.
     */
    fun resolveAction(): HomeBannerAction = when (typeId?.trim()) {
        "1" -> HomeBannerAction.ShowDescription
        "2" -> HomeBannerAction.OpenUrl
        "3" -> HomeBannerAction.ProductGroup
        "4" -> HomeBannerAction.Product
        "5" -> HomeBannerAction.Tag
        else -> HomeBannerAction.None
    }
}
