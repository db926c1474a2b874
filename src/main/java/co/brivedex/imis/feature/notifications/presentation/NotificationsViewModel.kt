/*
 * Loads notifications through LoadViewModel, which takes the repository's getNotifications as its
 * loader; the screen's retry calls load again.
 */
package co.brivedex.imis.feature.notifications.presentation

import co.brivedex.imis.core.ui.state.LoadViewModel
import co.brivedex.imis.feature.notifications.domain.model.AppNotification
import co.brivedex.imis.feature.notifications.domain.repository.NotificationsRepository

class NotificationsViewModel(notificationsRepository: NotificationsRepository) :
    LoadViewModel<List<AppNotification>>(notificationsRepository::getNotifications)
