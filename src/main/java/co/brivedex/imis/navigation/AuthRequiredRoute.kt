/*
 * A login gate: it reads AuthRequiredEntryViewModel's flag and either draws the wrapped screen or
 * fires the redirect to AppRoutes.LOGIN.
 */
package co.brivedex.imis.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import co.brivedex.imis.core.navigation.route.AppRoutes

/**
 * Shows [content] only to a logged-in user. Otherwise [onNavigateToLogin] is called and the
 * guarded screen is replaced by the login screen, so that back from login does not return to it.
 */
@Composable
fun AuthRequiredRoute(
    navController: NavHostController,
    onNavigateToLogin: () -> Unit = {},
    viewModel: AuthRequiredEntryViewModel = hiltViewModel(),
    content: @Composable () -> Unit,
) {
    val isLoggedIn by viewModel.isLoggedIn.collectAsState()
    if (isLoggedIn) {
        content()
    } else {
        // Keyed on Unit, it starts once each time the logged-out branch enters composition, not on
        // every recomposition.
        LaunchedEffect(Unit) {
            onNavigateToLogin()
            val guarded = navController.currentBackStackEntry?.destination?.id
            navController.navigate(AppRoutes.LOGIN) {
                // The entry on top when this runs is popped with it; with no entry, nothing is
                // popped. launchSingleTop keeps a login that is already on top from being stacked
                // twice.
                guarded?.let { popUpTo(it) { inclusive = true } }
                launchSingleTop = true
            }
        }
    }
}
