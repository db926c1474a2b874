/*
 * Registers the content screens (search, blog list and post detail, favorites, preorder, gifts and
 * notifications) on a NavGraphBuilder, connecting each screen's callbacks to navController. Those
 * callbacks either navigate forward or call popBackStack. Favorites, preorder and notifications
 * are wrapped in AuthRequiredRoute, which receives the shared navController and onRequireLogin.
 * Route arguments are read from the back stack entry and handed to the screen composables.
 */
package co.brivedex.imis.navigation.graph

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import co.brivedex.imis.core.navigation.route.AppRoutes
import co.brivedex.imis.feature.blog.ui.BlogPostDetailRoute
import co.brivedex.imis.feature.blog.ui.BlogRoute
import co.brivedex.imis.feature.favorites.ui.FavoritesRoute
import co.brivedex.imis.feature.gifts.ui.GiftsRoute
import co.brivedex.imis.feature.notifications.ui.NotificationsRoute
import co.brivedex.imis.feature.preorder.ui.PreorderRoute
import co.brivedex.imis.feature.search.ui.SearchRoute
import co.brivedex.imis.navigation.AuthRequiredRoute
import co.brivedex.imis.navigation.navigateFromNotificationRoute

fun NavGraphBuilder.contentGraph(
    navController: NavHostController,
    neshanApiKey   : String,
    /** اگر کاربر علاقه‌مندی‌ها، پیش‌سفارش یا اعلان‌ها را باز کند و لاگین نباشد، به ناوبری ورود برویم */
    onRequireLogin: () -> Unit = {},
) {
    // Search links to product and market details through the AppRoutes builders, and to contact,
    // login and cart through literal route strings. Back pops one entry.
    composable("search") {
        SearchRoute(
            onProductClick = { id -> navController.navigate(AppRoutes.productDetail(id)) },
            onMarketClick  = { id -> navController.navigate(AppRoutes.marketDetail(id)) },
            onContactClick = { navController.navigate("contact") },
            onLoginClick   = { navController.navigate("auth/login") },
            onCartClick    = { navController.navigate("cart") },
            onBackClick    = { navController.popBackStack() },
        )
    }

    // Both query arguments are optional and default to null, so a plain "blog" navigation also
    // lands here with no title and no category filter.
    composable(
        route = "blog?title={title}&categoryIds={categoryIds}",
        arguments = listOf(
            navArgument("title")      { type = NavType.StringType; nullable = true; defaultValue = null },
            navArgument("categoryIds"){ type = NavType.StringType; nullable = true; defaultValue = null }
        )
    ) { backStack ->
        val idsStr = backStack.arguments?.getString("categoryIds")
        // Parses the comma-separated ids and silently drops parts that are not integers. For
        // example, "3, x,7" becomes [3, 7], and a missing argument gives an empty list.
        val ids = idsStr?.split(',')?.mapNotNull { it.trim().toIntOrNull() } ?: emptyList()
        BlogRoute(
            onPostClick = { postId -> navController.navigate(AppRoutes.blogPost(postId)) },
            onBackClick = { navController.popBackStack() },
            initialTitle = backStack.arguments?.getString("title"),
            categoryIds  = ids
        )
    }

    // postId is a required IntType with no default, so the arguments bundle is expected to be
    // present when the entry is read.
    composable(
        route = "blog/post/{postId}",
        arguments = listOf(
            navArgument("postId") { type = NavType.IntType }
        )
    ) { backStack ->
        val postId = backStack.arguments!!.getInt("postId")
        // Clicking a related post pushes another detail entry on top of this one. Clicking a
        // category opens the blog list filtered by that title and those ids.
        BlogPostDetailRoute(
            postId       = postId,
            onBackClick  = { navController.popBackStack() },
            onPostClick  = { id -> navController.navigate(AppRoutes.blogPost(id)) },
            onCategoryClick = { title, categoryIds ->
                navController.navigate(AppRoutes.blogList(title = title, categoryIds = categoryIds))
            },
        )
    }

    // The screen content is passed as the trailing lambda. AuthRequiredRoute receives
    // onRequireLogin to call when the user must log in first.
    composable("favorites") {
        AuthRequiredRoute(
            navController = navController,
            onNavigateToLogin = onRequireLogin,
        ) {
            FavoritesRoute(
                onProductClick = { id -> navController.navigate(AppRoutes.productDetail(id)) },
                onMarketClick  = { id -> navController.navigate(AppRoutes.marketDetail(id)) },
                onBackClick    = { navController.popBackStack() },
                onContactClick = { navController.navigate("contact") },
            )
        }
    }

    composable("preorder-products") {
        AuthRequiredRoute(navController, onNavigateToLogin = onRequireLogin) {
            PreorderRoute(
                onProductClick = { id -> navController.navigate(AppRoutes.productDetail(id)) },
                onBackClick = { navController.popBackStack() }
            )
        }
    }


    // Registered separately from the titled gifts route below; this entry calls GiftsRoute with a
    // single null argument and no back callback.
    composable("gifts") {
        GiftsRoute(null)
    }

    // An absent title reaches GiftsRoute as a null initialTitle.
    composable(
        route = "gifts?title={title}",
        arguments = listOf(
            navArgument("title")      { type = NavType.StringType; nullable = true; defaultValue = null },
        )
    ) { backStack ->
        GiftsRoute(onBackClick = { navController.popBackStack() },
            initialTitle = backStack.arguments?.getString("title"))
    }

    composable("notifications") {
        AuthRequiredRoute(navController, onNavigateToLogin = onRequireLogin) {
            // The notification's route and targetId are passed unchanged to
            // navigateFromNotificationRoute, which chooses the destination.
            NotificationsRoute(
                onNotificationClick = { route, targetId -> navController.navigateFromNotificationRoute(route, targetId) },
                onBackClick = { navController.popBackStack() },
            )
        }
    }
}
