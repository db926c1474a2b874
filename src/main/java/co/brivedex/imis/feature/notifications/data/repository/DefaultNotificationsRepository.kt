/*
 * Turns the API reply into domain notifications. It calls through SafeApiCaller.envelope, then
 * maps the successful body item by item, in server order.
 */
package co.brivedex.imis.feature.notifications.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.notifications.data.remote.NotificationsApi
import co.brivedex.imis.feature.notifications.domain.model.AppNotification
import co.brivedex.imis.feature.notifications.domain.repository.NotificationsRepository

/** A notification without an id is dropped; a blank route counts as none. */
class DefaultNotificationsRepository(
    private val api: NotificationsApi,
    private val safeApiCaller: SafeApiCaller,
) : NotificationsRepository {

    /**
     * A null list becomes empty, and mapNotNull drops items whose id is null. For example, [{id:
     * 3, body: " "}, {title: "x"}] yields one notification, id 3, with an empty title and a null
     * body.
     */
    override suspend fun getNotifications(): AppResult<List<AppNotification>> =
        safeApiCaller.envelope { api.getNotifications() }.map { dto ->
            dto.notifications.orEmpty().mapNotNull { item ->
                item.id?.let {
                    // The title falls back to "" without a blank check. A blank body or route
                    // becomes null, so the screen draws no body text and no open button for them.
                    // date and targetId pass through unchanged.
                    AppNotification(
                        id = it,
                        title = item.title.orEmpty(),
                        body = item.body?.takeIf { text -> text.isNotBlank() },
                        date = item.createdAt,
                        route = item.route?.takeIf { route -> route.isNotBlank() },
                        targetId = item.targetId,
                    )
                }
            }
        }
}
