/*
 * Domain models that the auth repository returns, with no serialization attached. Province and
 * City are aliases of Region, so code written for one accepts the others.
 */
package co.brivedex.imis.feature.auth.domain.model

/**
 * flag is the only optional field here, while title and preNumber are non-null, unlike in
 * CountryDto.
 */
data class Country(val id: Int, val title: String, val preNumber: String, val flag: String?)

/** A province or a city: the one region type of the auth, profile and address screens. */
data class Region(val id: Int, val title: String)

typealias Province = Region

typealias City = Region

/** What the server said on sending the code; [isNewUser] true sends the user on to registration. */
data class SendOtpResult(
    val otp: String?,
    val otpLength: Int?,
    val expiresAt: String?,
    val resendAfterSeconds: Int?,
    val isNewUser: Boolean?,
    val message: String?,
)
