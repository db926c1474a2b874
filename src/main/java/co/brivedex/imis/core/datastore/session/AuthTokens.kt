package co.brivedex.imis.core.datastore.session

/** The tokens the server hands out at login. */
data class AuthTokens(
    val token: String?,
    val refreshToken: String?,
)
