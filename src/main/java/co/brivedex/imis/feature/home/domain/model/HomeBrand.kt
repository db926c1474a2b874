package co.brivedex.imis.feature.home.domain.model

/** A brand in a home brand row. */
data class HomeBrand(
    val id: Int,
    val title: String,
    val coverUrl: String?,
    val productsCount: Int,
)
