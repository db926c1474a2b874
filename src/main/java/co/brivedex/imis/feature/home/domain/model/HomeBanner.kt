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
)
