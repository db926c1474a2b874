package co.brivedex.imis.feature.auth.presentation

/**
 * The login screen: the mobile number, then the code sent to it, then (for a new user) the
 * registration fields. [isAuthenticated] turns true once the user is logged in (and registered).
 */
data class AuthUiState(
    val step: AuthStep = AuthStep.EnterPhone,
    val mobile: String = "",
    val otp: String = "",
    val otpLength: Int? = null,
    /** The server's text on sending the code. */
    val message: String? = null,
    val firstName: String = "",
    val lastName: String = "",
    val nationalCode: String = "",
    val isCompanyRepresentative: Boolean = false,
    val companyName: String = "",
    val companyPhone: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val isAuthenticated: Boolean = false,
)
