/*
 * Registers the six market destinations on the navigation graph and wires each screen's callbacks
 * to the shared NavHostController. The three list screens share one openMarket lambda, which
 * pushes the detail destination for the tapped market id. The detail, comments and send-comment
 * destinations each declare an integer marketId argument, read it from their back-stack entry and
 * use it in the next route they push. Every back action pops one entry, so the user goes back
 * along the same path they came.
 */
package co.brivedex.imis.navigation.graph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import co.brivedex.imis.core.navigation.route.AppRoutes
import co.brivedex.imis.feature.markets.ui.MarketCommentsRoute
import co.brivedex.imis.feature.markets.ui.MarketDetailRoute
import co.brivedex.imis.feature.markets.ui.MarketSendCommentRoute
import co.brivedex.imis.feature.markets.ui.MarketsLocationRoute
import co.brivedex.imis.feature.markets.ui.MarketsRoute
import co.brivedex.imis.feature.markets.ui.SpecialMarketsRoute

/** The markets, the featured ones, those near the device, and a market with its products and comments. */
fun NavGraphBuilder.marketsGraph(navController: NavHostController) {
    // Built once and shared by the plain list, the featured list and the nearby list, so a change
    // here changes all three.
    val openMarket: (Int) -> Unit = { id -> navController.navigate(AppRoutes.marketDetail(id)) }
    composable(AppRoutes.MARKETS) {
        MarketsRoute(onMarketClick = openMarket, onBack = { navController.popBackStack() })
    }
    composable(AppRoutes.SPECIAL_MARKETS) {
        SpecialMarketsRoute(onMarketClick = openMarket, onBack = { navController.popBackStack() })
    }
    composable(AppRoutes.MARKETS_LOCATION) {
        MarketsLocationRoute(onMarketClick = openMarket, onBack = { navController.popBackStack() })
    }
    composable(
        route = AppRoutes.MARKET_DETAIL,
        arguments = listOf(navArgument("marketId") { type = NavType.IntType }),
    ) { backStack ->
        val marketId = backStack.arguments?.getInt("marketId") ?: 0
        // A missing marketId becomes 0 through ?:. The comments link uses the id read above, while
        // the all-products link takes both its id and its title from the market object the screen
        // passes back.
        MarketDetailRoute(
            onProductClick = { id -> navController.navigate(AppRoutes.productDetail(id)) },
            onCommentsClick = { navController.navigate(AppRoutes.marketComments(marketId)) },
            onAllProductsClick = { market -> navController.navigate(AppRoutes.productList(marketId = market.id, title = market.title)) },
            onNavigateBack = { navController.popBackStack() },
        )
    }
    composable(
        route = AppRoutes.MARKET_COMMENTS,
        arguments = listOf(navArgument("marketId") { type = NavType.IntType }),
    ) { backStack ->
        val marketId = backStack.arguments?.getInt("marketId") ?: 0
        // marketId is passed positionally as the first argument. The send-comment form is pushed
        // on top of this entry, so popping from the form returns here.
        MarketCommentsRoute(
            marketId,
            onSendCommentClick = { navController.navigate(AppRoutes.marketSendComment(marketId)) },
            onNavigateBack = { navController.popBackStack() },
        )
    }
    composable(
        route = AppRoutes.MARKET_SEND_COMMENT,
        arguments = listOf(navArgument("marketId") { type = NavType.IntType }),
    ) { backStack ->
        MarketSendCommentRoute(backStack.arguments?.getInt("marketId") ?: 0, onNavigateBack = { navController.popBackStack() })
    }
}
