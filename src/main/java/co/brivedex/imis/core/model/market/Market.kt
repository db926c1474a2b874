package co.brivedex.imis.core.model.market

/**
 * A market (a shop or one of its branches). [rating] is its score out of 5, null when it has
 * none; [lat] and [lng] are null when it has no position. [distanceMeters] is set only in a
 * search around a point: how far the market is from it. A list of favourites or search results
 * carries only the name, logo and address. [isBookmarked]: a favourite of the logged-in user.
 */
data class Market(
    val id: Int,
    val title: String,
    val logoUrl: String?,
    val address: String?,
    val phone: String? = null,
    val rating: Float? = null,
    val isOpen: Boolean = true,
    val lat: Double? = null,
    val lng: Double? = null,
    val commentsCount: Int = 0,
    val distanceMeters: Int? = null,
    val isBookmarked: Boolean = false,
)
