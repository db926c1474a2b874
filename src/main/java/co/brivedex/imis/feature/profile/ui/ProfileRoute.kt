/*
 * Connects ProfileViewModel to ProfileScreen. It loads the user on entry, shows the view model's
 * messages as long snackbars, and turns every menu callback into a fixed route passed to
 * onNavigate. Login is the only event handled here instead of in the view model.
 */
package co.brivedex.imis.feature.profile.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.navigation.route.AppRoutes
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.profile.presentation.ProfileUiEvent
import co.brivedex.imis.feature.profile.presentation.ProfileViewModel

/** The profile tab; [onNavigate] opens the route of the menu row, or the login screen. */
@Composable
fun ProfileRoute(
    onNavigate: (String) -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbar = LocalImisSnackbar.current

    // Each return to the tab reads the user again, so an edit or a login shows at once.
    LaunchedEffect(Unit) { viewModel.load() }
    // Each message from the channel is shown once, as a long snackbar.
    CollectUiEffect(viewModel.messages) { snackbar.showLong(it) }

    ProfileScreen(
        state = state,
        onEvent = { event -> if (event == ProfileUiEvent.Login) onNavigate(AppRoutes.LOGIN) else viewModel.onEvent(event) },
        onNavigateToEditProfile = { onNavigate(AppRoutes.EDIT_PROFILE) },
        onNavigateToAddresses = { onNavigate(AppRoutes.ADDRESSES) },
        onNavigateToWallet = { onNavigate(AppRoutes.WALLET) },
        onNavigateToOrders = { onNavigate(AppRoutes.ORDER_LIST) },
        onNavigateToFavorites = { onNavigate(AppRoutes.FAVORITES) },
        onNavigateToPreorderProducts = { onNavigate(AppRoutes.PREORDER_PRODUCTS) },
        onNavigateToNotifications = { onNavigate(AppRoutes.NOTIFICATIONS) },
        onNavigateToSupport = { onNavigate(AppRoutes.SUPPORT) },
        onNavigateToAbout = { onNavigate(AppRoutes.ABOUT) },
        onNavigateToRules = { onNavigate(AppRoutes.RULES) },
        onNavigateToContactUs = { onNavigate(AppRoutes.CONTACT_US) },
        onNavigateToIntroduce = { onNavigate(AppRoutes.INTRODUCE) },
        onNavigateToBlog = { onNavigate(AppRoutes.BLOG) },
        onNavigateToSurvey = { onNavigate(AppRoutes.SURVEY_LIST) },
    )
}
