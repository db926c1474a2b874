/*
 * Kotlinx-serialization shapes of the auth requests and answers. Answer fields are nullable with
 * null defaults, so a key the server leaves out decodes as null instead of failing the decode. The
 * numeric answer fields go through LenientNullableIntSerializer, and SerialName maps the
 * snake_case JSON keys onto the Kotlin names.
 */
package co.brivedex.imis.feature.auth.data.remote.dto

import co.brivedex.imis.core.network.serialization.LenientNullableIntSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encodes as a JSON object with the single key mobile.
 */
@Serializable
data class SendOtpRequestDto(val mobile: String)

/** [platform] is "android"; the two numbers are sent as 0. */
@Serializable
data class VerifyOtpRequestDto(
    val mobile: String,
    val otp: String,
    val lat: Int,
    val lng: Int,
    @SerialName("device_type") val platform: String,
    @SerialName("push_id") val pushId: String,
    @SerialName("app_version") val appVersionName: String,
    @SerialName("app_name") val appName: String,
)

/** The send-OTP answer: the envelope's fields, read whole so that success 0 can be told apart. */
@Serializable
data class SendOtpResponseDto(
    @Serializable(with = LenientNullableIntSerializer::class) val success: Int? = null,
    @Serializable(with = LenientNullableIntSerializer::class) val status: Int? = null,
    val message: String? = null,
    @SerialName("user_message") val userMessage: String? = null,
    val results: SendOtpResultsDto? = null,
)

/** [newUser] is 1 for a number that has not registered yet. */
@Serializable
data class SendOtpResultsDto(
    val otp: String? = null,
    @SerialName("otp_length") @Serializable(with = LenientNullableIntSerializer::class) val otpLength: Int? = null,
    @SerialName("expires_at") val expiresAt: String? = null,
    @SerialName("resend_after_seconds") @Serializable(with = LenientNullableIntSerializer::class) val resendAfterSeconds: Int? = null,
    @SerialName("new_user") @Serializable(with = LenientNullableIntSerializer::class) val newUser: Int? = null,
)

/**
 * Both tokens default to null, so results without either key still decode.
 */
@Serializable
data class VerifyOtpResultDto(
    val token: String? = null,
    @SerialName("refresh_token") val refreshToken: String? = null,
)

/**
 * Only id is required: an entry without it fails the whole list's decode, while a missing title,
 * pre_number or flag becomes null.
 */
@Serializable
data class CountryDto(
    val id: Int,
    val title: String? = null,
    @SerialName("pre_number") val preNumber: String? = null,
    val flag: String? = null,
)

/**
 * One shape shared by provinces and cities, with the same rule as CountryDto: id is required and
 * title may be missing.
 */
@Serializable
data class RegionDto(val id: Int, val title: String? = null)

/**
 * The list sits under a named key in the results object, and a missing key decodes as null, not as
 * an empty list.
 */
@Serializable
data class CountriesDto(val countries: List<CountryDto>? = null)

@Serializable
data class ProvincesDto(val provinces: List<RegionDto>? = null)

@Serializable
data class CitiesDto(val cities: List<RegionDto>? = null)
