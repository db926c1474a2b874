/*
 * Wire shapes of the referral response, decoded by kotlinx.serialization. Every field is nullable
 * with a null default, so a missing key still decodes, and the repository fills in the blanks.
 */
package co.brivedex.imis.feature.profile.data.remote.dto

import co.brivedex.imis.core.network.serialization.LenientNullableIntSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The user's referral code and link, and the friends who signed up with the code. */
@Serializable
data class ReferralListResponseDto(
    @SerialName("referral_code") val referralCode: String? = null,
    @SerialName("referral_link") val referralLink: String? = null,
    val referrals: List<ReferralDto>? = null,
)

/**
 * One referred user. Its id goes through a custom lenient serializer, and every field falls back
 * to null when absent.
 */
@Serializable
data class ReferralDto(
    @Serializable(with = LenientNullableIntSerializer::class) val id: Int? = null,
    @SerialName("full_name") val fullName: String? = null,
    val mobile: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
)
