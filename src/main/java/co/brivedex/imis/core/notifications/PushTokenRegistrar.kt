/*
 * Registers the current push id with the server at most once per id. registerIfNeeded reads
 * PushIdHolder, compares it with the id stored in preferences, and stores the id only after the
 * server accepts it. clearRegistrationCache must run on logout so that the next login sends the id
 * again.
 */
package co.brivedex.imis.core.notifications

import android.content.Context
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.core.notifications.data.PushTokenApi
import co.brivedex.imis.core.notifications.data.PushTokenRequestDto

/**
 * Sends the device's push id to the server for the logged-in user. The id last sent is remembered
 * (SharedPreferences "push_token"), so the same id is not sent twice; logout clears that memory.
 */
class PushTokenRegistrar(
    context: Context,
    private val api: PushTokenApi,
    private val safeApiCaller: SafeApiCaller,
) {
    /**
     * The preferences file holds only the last id that was sent, under KEY_SENT.
     */
    private val prefs = context.getSharedPreferences("push_token", Context.MODE_PRIVATE)

    /** The push id to send with a login; empty when the messaging service has given none. */
    fun currentPushId(): String = PushIdHolder.pushId.orEmpty()

    /** Sends the push id unless there is none or it was already sent; call when logged in. */
    suspend fun registerIfNeeded() {
        val pushId = currentPushId()
        // A new token from the messaging service differs from the stored id, so it is sent once.
        if (pushId.isBlank() || prefs.getString(KEY_SENT, null) == pushId) return
        // On failure nothing is stored, so the next call tries again.
        if (safeApiCaller.unitEnvelopeWithMessage { api.registerPushToken(PushTokenRequestDto(pushId)) } is AppResult.Success) {
            prefs.edit().putString(KEY_SENT, pushId).apply()
        }
    }

    fun clearRegistrationCache() {
        prefs.edit().remove(KEY_SENT).apply()
    }

    private companion object {
        const val KEY_SENT = "sent_push_id"
    }
}
