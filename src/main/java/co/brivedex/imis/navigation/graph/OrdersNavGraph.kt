/*
 * Registers the order list, order detail and order tracking destinations and links them through
 * navController. The list pushes a detail for the tapped id. The detail pushes tracking, and
 * tracking can push a detail again, so the two can pile up in turn on the back stack. The map API
 * key passed in goes only to the tracking screen.
 */
package co.brivedex.imis.navigation.graph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import co.brivedex.imis.core.navigation.route.AppRoutes
import co.brivedex.imis.feature.orders.ui.OrderDetailRoute
import co.brivedex.imis.feature.orders.ui.OrderTrackingRoute
import co.brivedex.imis.feature.orders.ui.OrdersRoute
import co.brivedex.imis.navigation.AuthRequiredRoute

/** The orders list (logged-in users only), an order's detail and its tracking. */
fun NavGraphBuilder.ordersGraph(
    navController: NavHostController,
    neshanApiKey: String,
) {
    // Only the list is wrapped in AuthRequiredRoute. Detail and tracking are composed directly,
    // whichever entry pushed them.
    composable(AppRoutes.ORDER_LIST) {
        AuthRequiredRoute(navController) {
            OrdersRoute(
                onOrderClick = { id -> navController.navigate(AppRoutes.orderDetail(id)) },
                onNavigateBack = { navController.popBackStack() },
            )
        }
    }
    composable(
        route = AppRoutes.ORDER_DETAIL,
        arguments = listOf(navArgument("orderId") { type = NavType.IntType }),
    ) { backStack ->
        OrderDetailRoute(
            orderId = backStack.arguments?.getInt("orderId") ?: 0,
            onNavigateToTracking = { id -> navController.navigate(AppRoutes.orderTracking(id)) },
            onNavigateBack = { navController.popBackStack() },
        )
    }
    // As in the detail route, orderId is read as an integer and becomes 0 when the entry's
    // arguments lack it.
    composable(
        route = AppRoutes.ORDER_TRACKING,
        arguments = listOf(navArgument("orderId") { type = NavType.IntType }),
    ) { backStack ->
        OrderTrackingRoute(
            orderId = backStack.arguments?.getInt("orderId") ?: 0,
            neshanApiKey = neshanApiKey,
            onNavigateToOrderDetail = { id -> navController.navigate(AppRoutes.orderDetail(id)) },
            onNavigateBack = { navController.popBackStack() },
        )
    }
}
