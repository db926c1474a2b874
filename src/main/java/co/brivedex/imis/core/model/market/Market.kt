package co.brivedex.imis.core.model.market

/**
 * A market (a shop or one of its branches). [rating] is its score out of 5, null when it has
 * none; [lat] and [lng] are null when it has no position. [distanceMeters] is set only in a
 * search around a point: how far the market is from it.
 */
data class Market(
    val id: Int,
    val title: String,
    val logoUrl: String?,
    val address: String?,
    val phone: String?,
    val rating: Float?,
    val isOpen: Boolean,
    val lat: Double?,
    val lng: Double?,
    val commentsCount: Int = 0,
    val distanceMeters: Int? = null,
)
