/*
 * Stores the access and refresh tokens in SharedPreferences and mirrors the access token in a
 * StateFlow, which other code can observe or read directly.
 */
package co.brivedex.imis.core.datastore.session

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The login session kept on the device (SharedPreferences "session"). */
class SessionLocalDataSource(context: Context) {
    private val prefs = context.getSharedPreferences("session", Context.MODE_PRIVATE)
    /**
     * Seeded from disk at construction, so a saved login is visible as soon as the object exists.
     */
    private val _accessToken = MutableStateFlow(prefs.getString(KEY_ACCESS_TOKEN, null))

    /** The stored access token; null when logged out. */
    val accessToken: StateFlow<String?> = _accessToken.asStateFlow()

    fun currentAccessToken(): String? = _accessToken.value

    /**
     * A null token removes its key, since SharedPreferences treats putString with a null value as
     * a removal.
     */
    fun saveTokens(tokens: AuthTokens) {
        prefs.edit()
            .putString(KEY_ACCESS_TOKEN, tokens.token)
            .putString(KEY_REFRESH_TOKEN, tokens.refreshToken)
            .apply()
        // The flow changes right away, while apply finishes the disk write in the background.
        _accessToken.value = tokens.token
    }

    fun clear() {
        // Clears the whole file, the refresh token included.
        prefs.edit().clear().apply()
        _accessToken.value = null
    }

    private companion object {
        const val KEY_ACCESS_TOKEN = "access_token"
        const val KEY_REFRESH_TOKEN = "refresh_token"
    }
}
