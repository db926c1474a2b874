package co.brivedex.imis.feature.auth.domain.model

data class Country(val id: Int, val title: String, val preNumber: String, val flag: String?)

data class Province(val id: Int, val title: String)

data class City(val id: Int, val title: String)

/** What the server said on sending the code; [isNewUser] true sends the user on to registration. */
data class SendOtpResult(
    val otp: String?,
    val otpLength: Int?,
    val expiresAt: String?,
    val resendAfterSeconds: Int?,
    val isNewUser: Boolean?,
    val message: String?,
)
