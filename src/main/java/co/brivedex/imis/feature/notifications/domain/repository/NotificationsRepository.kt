/*
 * Defines the source the notifications view model loads from; DefaultNotificationsRepository
 * implements it over the API.
 */
package co.brivedex.imis.feature.notifications.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.notifications.domain.model.AppNotification

interface NotificationsRepository {
    suspend fun getNotifications(): AppResult<List<AppNotification>>
}
