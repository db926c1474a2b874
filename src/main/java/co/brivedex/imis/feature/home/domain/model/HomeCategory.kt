package co.brivedex.imis.feature.home.domain.model

/** A product group in a home category row. */
data class HomeCategory(
    val id: Int,
    val name: String,
    val imageUrl: String?,
)
