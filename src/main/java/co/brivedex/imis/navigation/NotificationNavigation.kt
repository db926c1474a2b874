/*
 * Maps a notification's route text and id onto at most one navigate call, checking the graph
 * before navigating.
 */
package co.brivedex.imis.navigation

import androidx.navigation.NavHostController
import co.brivedex.imis.core.navigation.route.AppRoutes

/**
 * Opens what a notification points at. A [route] naming a kind of page ("product", "market",
 * "order", "blog_post", "category") opens the one with [targetId]; any other route is taken as
 * the app's own route ("orders", "gifts", ...). A route whose page is not in the nav graph, or a
 * kind without a target id, opens nothing.
 */
fun NavHostController.navigateFromNotificationRoute(route: String, targetId: Int?) {
    // For example, " product " with id 7 trims to product, looks up PRODUCT_DETAIL and targets
    // productDetail(7); with a null id, the target is null.
    val (pattern, target) = when (route.trim()) {
        "product" -> AppRoutes.PRODUCT_DETAIL to targetId?.let(AppRoutes::productDetail)
        "market" -> AppRoutes.MARKET_DETAIL to targetId?.let(AppRoutes::marketDetail)
        "order" -> AppRoutes.ORDER_DETAIL to targetId?.let(AppRoutes::orderDetail)
        "blog_post" -> AppRoutes.BLOG_POST to targetId?.let(AppRoutes::blogPost)
        "category" -> AppRoutes.CATEGORY_DETAIL to targetId?.let { AppRoutes.categoryDetail(it) }
        else -> route.trim() to route.trim()
    }
    // If either check fails, nothing is navigated and no error is raised.
    if (target != null && graph.findNode(pattern) != null) navigate(target)
}
