/*
 * Registers the two login destinations, both drawing AuthRoute with the same exit callbacks, so
 * leaving behaves alike with or without the mobile argument.
 */
package co.brivedex.imis.navigation.graph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import co.brivedex.imis.core.navigation.route.AppRoutes
import co.brivedex.imis.feature.auth.ui.AuthRoute

/**
 * The login routes. Once logged in the user goes back to where login was asked for, or, when the
 * app started at login, on to home.
 */
fun NavGraphBuilder.authGraph(navController: NavHostController) {
    composable(AppRoutes.LOGIN) {
        AuthRoute(onAuthenticated = navController::leaveLogin, onBack = navController::backFromLogin)
    }
    // mobile is read as a string and is null when the arguments lack it.
    composable(
        route = AppRoutes.VERIFY_OTP,
        arguments = listOf(navArgument("mobile") { type = NavType.StringType }),
    ) { backStack ->
        AuthRoute(
            onAuthenticated = navController::leaveLogin,
            onBack = navController::backFromLogin,
            mobile = backStack.arguments?.getString("mobile"),
        )
    }
}

private fun NavHostController.leaveLogin() {
    // With an entry below, only the top entry is popped; for example, [home, cart, login] becomes
    // [home, cart].
    if (previousBackStackEntry != null) {
        popBackStack()
    } else {
        // At the root, popping the whole graph inclusively leaves home as the only entry.
        navigate(AppRoutes.HOME) { popUpTo(graph.id) { inclusive = true } }
    }
}

/** Back from login; at the bottom of the stack there is nothing to go back to here. */
private fun NavHostController.backFromLogin() {
    if (previousBackStackEntry != null) popBackStack()
}
