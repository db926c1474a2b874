package co.brivedex.imis.feature.addresses.domain.model

/** A new address when [addressId] is null, else the changed address. */
data class SaveAddressParams(
    val addressId: Int?,
    val title: String,
    val receiverMobile: String,
    val cityId: Int,
    val fullAddress: String,
    val postalCode: String?,
    val lat: Double?,
    val lng: Double?,
)
