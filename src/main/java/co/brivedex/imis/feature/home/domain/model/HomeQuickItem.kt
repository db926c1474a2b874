package co.brivedex.imis.feature.home.domain.model

/** A tile of the quick-access grid. typeTitle and data tell what a tap opens. */
data class HomeQuickItem(
    val id: Int,
    val title: String,
    val iconUrl: String?,
    val color: String?,
    val typeTitle: String?,
    val data: String?,
)
