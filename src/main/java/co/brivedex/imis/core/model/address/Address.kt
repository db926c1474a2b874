package co.brivedex.imis.core.model.address

/** One of the user's delivery addresses; [province] and [city] are names. */
data class Address(
    val id: Int,
    val title: String,
    val receiverName: String,
    val receiverMobile: String,
    val fullAddress: String,
    val postalCode: String?,
    val province: String,
    val city: String,
    val lat: Double?,
    val lng: Double?,
)
