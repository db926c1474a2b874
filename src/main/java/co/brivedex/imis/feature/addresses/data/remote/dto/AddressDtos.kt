package co.brivedex.imis.feature.addresses.data.remote.dto

import co.brivedex.imis.core.network.serialization.LenientNullableIntSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** [province] and [city] are names. */
@Serializable
data class AddressDto(
    @Serializable(with = LenientNullableIntSerializer::class) val id: Int? = null,
    val title: String? = null,
    @SerialName("receiver_name") val receiverName: String? = null,
    @SerialName("receiver_mobile") val receiverMobile: String? = null,
    @SerialName("full_address") val fullAddress: String? = null,
    @SerialName("postal_code") val postalCode: String? = null,
    val province: String? = null,
    val city: String? = null,
    val lat: Double? = null,
    val lng: Double? = null,
)

/** Null coordinates and a null postal code are left out. */
@Serializable
data class SaveAddressRequestDto(
    val title: String,
    @SerialName("receiver_mobile") val receiverMobile: String,
    @SerialName("city_id") val cityId: Int,
    @SerialName("full_address") val fullAddress: String,
    @SerialName("postal_code") val postalCode: String?,
    val lat: Double?,
    val lng: Double?,
)
