// Stands in for Firebase Cloud Messaging, which cannot run here: it hands the app a push id, as
// the messaging service does when it issues the device a token.
package co.brivedex.imis.stubs

import co.brivedex.imis.core.notifications.PushIdHolder
import java.util.UUID

/**
 * Sets the push id at once, where Firebase hands a token out asynchronously, through getToken's
 * Task or onNewToken.
 */
object FirebaseMessagingStandIn {
    /** Issues [token] as the device's push id and returns it. */
    fun issueToken(token: String = "push-${UUID.randomUUID()}"): String = token.also { PushIdHolder.pushId = it }
}
