/*
 * Registers the shopping destinations on the shared controller, each wrapped in AuthRequiredRoute
 * so that a logged-out user is sent to login instead. Screens get lambdas rather than the
 * controller, and the three defined first are shared by several destinations. The confirmation
 * step's choices reach the payment screen as route arguments, and the gateway's outcome arrives as
 * deep-link query arguments.
 */
package co.brivedex.imis.navigation.graph

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import co.brivedex.imis.core.navigation.route.AppRoutes
import co.brivedex.imis.di.AppNetworkConfigModule
import co.brivedex.imis.feature.cart.ui.CartRoute
import co.brivedex.imis.feature.checkout.ui.CheckoutAddressPickRoute
import co.brivedex.imis.feature.checkout.ui.CheckoutAddressRoute
import co.brivedex.imis.feature.checkout.ui.CheckoutConfirmRoute
import co.brivedex.imis.feature.checkout.ui.CheckoutRoute
import co.brivedex.imis.feature.checkout.ui.CheckoutSendingRoute
import co.brivedex.imis.feature.payment.ui.PaymentResultRoute
import co.brivedex.imis.feature.payment.ui.PaymentRoute
import co.brivedex.imis.navigation.AuthRequiredRoute

/**
 * The cart, the checkout's steps (items, address, sending method and delivery time, confirmation),
 * the payment and its result (logged-in users only). The bank gateway sends the user back to the
 * app's deep link <scheme>://payment-result?orderIds=..&status=.., which opens the result; a
 * finished purchase opens the order, with the shopping steps taken off the back stack.
 */
fun NavGraphBuilder.commerceGraph(navController: NavHostController) {
    // Pops one entry, back to the previous step.
    val back: () -> Unit = { navController.popBackStack() }
    // popUpTo the start destination, not inclusive, first clears everything above it. For example,
    // [start, cart, checkout, …, payment] becomes [start, order detail], so back from the order
    // skips the purchase steps.
    val toOrderDetail: (Int) -> Unit = { id ->
        navController.navigate(AppRoutes.orderDetail(id)) { popUpTo(navController.graph.findStartDestination().id) }
    }
    // Same clearing as above, ending on the order list.
    val toOrders: () -> Unit = {
        navController.navigate(AppRoutes.ORDER_LIST) { popUpTo(navController.graph.findStartDestination().id) }
    }
    composable(AppRoutes.CART) {
        AuthRequiredRoute(navController) {
            CartRoute(
                onProductClick = { id -> navController.navigate(AppRoutes.productDetail(id)) },
                onCheckout = { navController.navigate(AppRoutes.CHECKOUT) },
            )
        }
    }
    // Each checkout step is pushed on top of the last, so back walks the steps in reverse.
    composable(AppRoutes.CHECKOUT) {
        AuthRequiredRoute(navController) {
            CheckoutRoute(onBack = back, onContinue = { navController.navigate(AppRoutes.CHECKOUT_ADDRESS) })
        }
    }
    composable(AppRoutes.CHECKOUT_ADDRESS) {
        AuthRequiredRoute(navController) {
            // Picking or adding an address pushes another screen above this step, and back returns
            // here.
            CheckoutAddressRoute(
                onBack = back,
                onPickAddress = { navController.navigate(AppRoutes.CHECKOUT_ADDRESS_PICK) },
                onAddAddress = { navController.navigate(AppRoutes.addressForm()) },
                onContinue = { navController.navigate(AppRoutes.CHECKOUT_SENDING) },
            )
        }
    }
    composable(AppRoutes.CHECKOUT_ADDRESS_PICK) {
        AuthRequiredRoute(navController) {
            CheckoutAddressPickRoute(onBack = back, onAddAddress = { navController.navigate(AppRoutes.addressForm()) })
        }
    }
    composable(AppRoutes.CHECKOUT_SENDING) {
        AuthRequiredRoute(navController) {
            CheckoutSendingRoute(onBack = back, onContinue = { navController.navigate(AppRoutes.CHECKOUT_CONFIRM) })
        }
    }
    composable(AppRoutes.CHECKOUT_CONFIRM) {
        AuthRequiredRoute(navController) {
            // The four choices are encoded into the payment route, so the payment screen receives
            // them as arguments.
            CheckoutConfirmRoute(
                onBack = back,
                onPayment = { addressId, methodId, deliveryTime, note ->
                    navController.navigate(AppRoutes.payment(addressId, methodId, deliveryTime, note))
                },
            )
        }
    }
    // Defaults let the route open with any argument missing: the ids fall back to 0 and the texts
    // to null.
    composable(
        route = AppRoutes.PAYMENT,
        arguments = listOf(
            navArgument("addressId") { type = NavType.IntType; defaultValue = 0 },
            navArgument("methodId") { type = NavType.IntType; defaultValue = 0 },
            navArgument("deliveryTime") { type = NavType.StringType; nullable = true; defaultValue = null },
            navArgument("note") { type = NavType.StringType; nullable = true; defaultValue = null },
        ),
    ) { entry ->
        val args = entry.arguments
        AuthRequiredRoute(navController) {
            // Blank texts count as absent; for example, an empty note reaches PaymentRoute as
            // null. The ?: 0 covers a missing bundle.
            PaymentRoute(
                addressId = args?.getInt("addressId") ?: 0,
                methodId = args?.getInt("methodId") ?: 0,
                deliveryTime = args?.getString("deliveryTime")?.ifBlank { null },
                note = args?.getString("note")?.ifBlank { null },
                onBack = back,
                onOrderDetail = toOrderDetail,
                onOrders = toOrders,
            )
        }
    }
    // Reachable by normal navigation or by the gateway's deep link; both arguments are optional
    // either way.
    composable(
        route = AppRoutes.PAYMENT_RESULT,
        arguments = listOf(
            navArgument("orderIds") { type = NavType.StringType; nullable = true; defaultValue = null },
            navArgument("status") { type = NavType.StringType; nullable = true; defaultValue = null },
        ),
        deepLinks = listOf(
            navDeepLink {
                // The scheme is read once, when the graph is built. Only links with this scheme
                // and path open here, and a logged-out user is sent to login instead.
                uriPattern = "${AppNetworkConfigModule.INSTANCE.provideDeepLinkScheme()}://payment-result?orderIds={orderIds}&status={status}"
            },
        ),
    ) { entry ->
        AuthRequiredRoute(navController) {
            // For example, "12, 15,x" gives [12, 15]. A missing value splits into one blank piece
            // that is dropped, giving an empty list, and a missing status becomes empty text.
            PaymentResultRoute(
                orderIds = entry.arguments?.getString("orderIds").orEmpty().split(',').mapNotNull { it.trim().toIntOrNull() },
                status = entry.arguments?.getString("status").orEmpty(),
                onOrderDetail = toOrderDetail,
                onOrders = toOrders,
            )
        }
    }
}
