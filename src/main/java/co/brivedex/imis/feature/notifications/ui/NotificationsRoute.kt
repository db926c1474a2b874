/*
 * Connects NotificationsViewModel to NotificationsScreen: the route collects the state with the
 * lifecycle and passes the view model's load as retry. The navigation callbacks are handed on
 * untouched.
 */
package co.brivedex.imis.feature.notifications.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.feature.notifications.presentation.NotificationsViewModel

/** The notifications; following one hands its route and target to [onNotificationClick]. */
@Composable
fun NotificationsRoute(
    onNotificationClick: (route: String, targetId: Int?) -> Unit,
    onBackClick: () -> Unit,
    viewModel: NotificationsViewModel = hiltViewModel(),
) {
    // Collected only while the lifecycle is at least STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The route adds no logic of its own, so the screen can be shown with any LoadState, for
    // example a fixed one.
    NotificationsScreen(
        state = state,
        onNotificationClick = onNotificationClick,
        onRetry = viewModel::load,
        onBackClick = onBackClick,
    )
}
