/*
 * Wire shape of the user as all three profile endpoints return it, decoded by
 * kotlinx.serialization with snake_case keys mapped through SerialName. Nearly every field is
 * nullable with a null default, so partial payloads still decode. The repository turns it into the
 * domain User.
 */
package co.brivedex.imis.feature.profile.data.remote.dto

import co.brivedex.imis.core.network.serialization.LenientBooleanSerializer
import co.brivedex.imis.core.network.serialization.LenientNullableIntSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * companyRepresentative is the one non-null field: it defaults to false and goes through a lenient
 * boolean serializer. The province and city ids use a lenient nullable-int serializer instead of
 * the default one.
 */
@Serializable
data class UserDto(
    val mobile: String? = null,
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("last_name") val lastName: String? = null,
    val email: String? = null,
    @SerialName("national_code") val nationalCode: String? = null,
    val gender: String? = null,
    @SerialName("birth_date") val birthDate: String? = null,
    @SerialName("province_id") @Serializable(with = LenientNullableIntSerializer::class) val provinceId: Int? = null,
    @SerialName("province_name") val provinceName: String? = null,
    @SerialName("city_id") @Serializable(with = LenientNullableIntSerializer::class) val cityId: Int? = null,
    @SerialName("city_name") val cityName: String? = null,
    @SerialName("company_name") val companyName: String? = null,
    @SerialName("company_phone") val companyPhone: String? = null,
    @SerialName("company_representative") @Serializable(with = LenientBooleanSerializer::class) val companyRepresentative: Boolean = false,
    @SerialName("register_number") val registerNumber: String? = null,
    @SerialName("economy_code") val economyCode: String? = null,
    @SerialName("referral_code") val referralCode: String? = null,
    @SerialName("image_url") val imageUrl: String? = null,
    @SerialName("user_groups") val userGroups: List<UserGroupDto>? = null,
)

/**
 * Only the name is read from a group, and a group whose name is null is dropped when the user is
 * mapped.
 */
@Serializable
data class UserGroupDto(val name: String? = null)
