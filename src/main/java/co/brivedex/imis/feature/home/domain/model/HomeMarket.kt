package co.brivedex.imis.feature.home.domain.model

/** A market (shop) in a home market row. */
data class HomeMarket(
    val id: Int,
    val title: String,
    val imageUrl: String?,
    /** The market's score; null when the server sends none. */
    val starsPoint: Float?,
    val isOpen: Boolean,
)
