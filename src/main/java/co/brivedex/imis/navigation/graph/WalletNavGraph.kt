/*
 * Registers the wallet and the charge-result destinations; the result can be reached both by route
 * and by deep link. The result screen gets a boolean and a message, read from two optional string
 * arguments. Its single button swaps the result for the wallet.
 */
package co.brivedex.imis.navigation.graph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import co.brivedex.imis.core.navigation.route.AppRoutes
import co.brivedex.imis.di.AppNetworkConfigModule
import co.brivedex.imis.feature.wallet.ui.WalletResultRoute
import co.brivedex.imis.feature.wallet.ui.WalletRoute
import co.brivedex.imis.navigation.AuthRequiredRoute

/**
 * The wallet (logged-in users only) and the charge's result. The bank gateway sends the user
 * back to the app's deep link <scheme>://wallet/result?success=1&message=..., which opens the
 * result; "back to the wallet" replaces it with a freshly loaded wallet.
 */
fun NavGraphBuilder.walletGraph(navController: NavHostController) {
    composable(AppRoutes.WALLET) {
        AuthRequiredRoute(navController) {
            WalletRoute(onBack = { navController.popBackStack() })
        }
    }
    composable(
        route = AppRoutes.WALLET_RESULT,
        arguments = listOf(
            navArgument("success") {
                // Both arguments are nullable strings with a null default, so a link that lacks
                // either one still matches and opens the result.
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
            navArgument("message") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
        ),
        deepLinks = listOf(
            navDeepLink {
                // The pattern is the provided scheme joined to WALLET_RESULT, so editing that
                // route string also changes which incoming links open this screen.
                uriPattern = "${AppNetworkConfigModule.INSTANCE.provideDeepLinkScheme()}://${AppRoutes.WALLET_RESULT}"
            },
        ),
    ) { backStack ->
        WalletResultRoute(
            // Only "1" is a success: a missing or other status is not.
            success = backStack.arguments?.getString("success") == "1",
            message = backStack.arguments?.getString("message").orEmpty(),
            onBackToWallet = {
                navController.navigate(AppRoutes.WALLET) {
                    // The result entry is popped inclusively before WALLET is pushed, so back from
                    // the new wallet skips the result. A wallet entry already below the result
                    // stays in place.
                    popUpTo(AppRoutes.WALLET_RESULT) { inclusive = true }
                }
            },
        )
    }
}
