/*
 * Registers the home, catalog, category and product screens on a Compose navigation graph, and
 * turns each screen's callbacks into navController calls. Screens that need sign-in are reached
 * through navigateRequiringAuth. By default it is only a single-top navigate, but a caller can
 * pass its own version. The catalog destination receives every query argument as a string and
 * converts each one to an int or a boolean itself. Category screens reach the catalog through
 * navigateToCategoryCatalog, which can remove the current entry so that the catalog replaces it.
 * HTML content does not travel in the route: HtmlContentNavigation.prepare is called first, and
 * then the argument-free content route is opened.
 */
package co.brivedex.imis.navigation.graph

import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import co.brivedex.imis.core.navigation.route.AppRoutes
import co.brivedex.imis.core.ui.component.HtmlContentNavigation
import co.brivedex.imis.core.ui.component.HtmlContentRoute
import co.brivedex.imis.feature.catalog.ui.CatalogRoute
import co.brivedex.imis.feature.catalog.ui.CategoriesRoute
import co.brivedex.imis.feature.home.ui.HomeRoute
import co.brivedex.imis.feature.home.ui.club.ClubBarcodeScannerRoute
import co.brivedex.imis.feature.productdetail.ui.ProductCommentsRoute
import co.brivedex.imis.feature.productdetail.ui.ProductDescriptionRoute
import co.brivedex.imis.feature.productdetail.ui.ProductDetailRoute
import co.brivedex.imis.feature.productdetail.ui.ProductFeaturesRoute
import co.brivedex.imis.feature.productdetail.ui.ProductQuestionsRoute
import co.brivedex.imis.feature.productdetail.ui.SendCommentRoute
import co.brivedex.imis.feature.productdetail.ui.SendQuestionRoute

/**
 * The default navigateRequiringAuth only navigates, so a route such as "orders" opens with no
 * sign-in check unless the caller passes its own lambda here.
 */
fun NavGraphBuilder.homeCatalogGraph(
    navController: NavHostController,
    neshanApiKey: String,
    navigateRequiringAuth: (String) -> Unit = { route ->
        navController.navigate(route) {
            // If the target route is already on top of the back stack, no second copy is pushed.
            launchSingleTop = true
        }
    },
) {
    composable("home") {
        // HomeRoute receives its callbacks by position. Two lambdas with the same shape, such as
        // the many no-argument ones, can be swapped and still compile, but they would then open
        // the wrong screens. Any change here must follow HomeRoute's parameter order.
        HomeRoute(
            { productId -> navController.navigate(AppRoutes.productDetail(productId)) },
            { marketId -> navController.navigate(AppRoutes.marketDetail(marketId)) },
            { postId -> navController.navigate(AppRoutes.blogPost(postId)) },
            { categoryId, title -> navController.navigate(AppRoutes.categoryDetail(categoryId, title)) },
            { categoryId, brandId, tagId, query, title, sortBy, sortOrder ->
                navController.navigate(
                    AppRoutes.productList(
                        categoryId = categoryId,
                        brandId = brandId,
                        tagId = tagId,
                        query = query,
                        title = title,
                        sortBy = sortBy,
                        sortOrder = sortOrder,
                    ),
                )
            },
            { navController.navigate("markets") },
            { navController.navigate("categories") },
            { navController.navigate("markets/location") },
            { navController.navigate("search") },
            { navController.navigate("brands") },
            { query, categoryId -> navController.navigate(AppRoutes.blogList(query, categoryId)) },
            {
                // Unlike the other home links, this one acts like a tab switch rather than a push
                // onto the stack.
                navController.navigate("gifts") {
                    // The stack is popped back to the graph's start destination, but not
                    // inclusively, so the start screen stays underneath gifts. The state of each
                    // popped screen is saved.
                    popUpTo(navController.graph.findStartDestination().id) {
                        saveState = true
                    }
                    launchSingleTop = true
                    // If gifts was left earlier with its state saved, that state is restored
                    // instead of building a fresh screen.
                    restoreState = true
                }
            },
            { navController.navigate("club/barcode-scanner") },
            { navController.navigate("cart") },
            { navigateRequiringAuth("notifications") },
            { navigateRequiringAuth("orders") },
            { navigateRequiringAuth("profile/wallet") },
            { navigateRequiringAuth("profile/addresses") },
            { navigateRequiringAuth("favorites") },
            { navController.navigate("profile/support") },
            { navController.navigate("profile/edit") },
            { navController.navigate("introduce") },
            { navController.navigate("rules") },
            { navController.navigate("about") },
            { navController.navigate("contact") },
            { navController.navigate("survey") },
            { navController.navigate("auth/login") },
            { title, html, baseUrl ->
                HtmlContentNavigation.prepare(
                    title = title,
                    html = html,
                    baseUrl = baseUrl,
                )
                // prepare must run before navigate, because the destination reads what was
                // prepared rather than anything in the route. Reversing the two calls would show
                // content that is stale or missing.
                navController.navigate(AppRoutes.htmlContent())
            },
        )
    }
    // The route has no arguments. The screen gets its title, html and baseUrl only from an earlier
    // HtmlContentNavigation.prepare call.
    composable("content/html") {
        HtmlContentRoute(
            onNavigateBack = { navController.popBackStack() },
        )
    }
    composable("club/barcode-scanner") {
        ClubBarcodeScannerRoute(onNavigateBack = { navController.popBackStack() })
    }
    // Every parameter is an optional query argument. A navigation matches as long as its path
    // starts with "products", and any parameter it leaves out falls back to the default declared
    // below. Each placeholder name must match a navArgument name exactly.
    composable(
        route = "products?categoryId={categoryId}&marketId={marketId}&brandId={brandId}&tagId={tagId}&query={query}&sortBy={sortBy}&sortOrder={sortOrder}&title={title}&productsTab={productsTab}&marketsTab={marketsTab}&initialTab={initialTab}&categoryEmpty={categoryEmpty}",
        arguments = listOf(
            navArgument("categoryId") {
                // IDs are declared as nullable strings rather than IntType and are parsed in the
                // body below. A missing or non-numeric value, such as "abc", becomes null instead
                // of failing the match.
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
            navArgument("marketId") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
            navArgument("brandId") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
            navArgument("tagId") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
            navArgument("query") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
            navArgument("title") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
            navArgument("sortBy") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
            navArgument("sortOrder") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
            navArgument("productsTab") {
                type = NavType.StringType
                nullable = true
                // A default of "1" means the products tab is shown when the caller leaves the
                // parameter out.
                defaultValue = "1"
            },
            navArgument("marketsTab") {
                type = NavType.StringType
                nullable = true
                defaultValue = "1"
            },
            navArgument("initialTab") {
                type = NavType.StringType
                nullable = true
                // When left out, the catalog opens on tab 0.
                defaultValue = "0"
            },
            navArgument("categoryEmpty") {
                type = NavType.StringType
                nullable = true
                // "0" by default, so categoryEmpty is false unless a caller explicitly sends "1".
                defaultValue = "0"
            },
        ),
    ) { backStack ->
        val categoryId = backStack.arguments?.getString("categoryId")?.toIntOrNull()
        // For example, "marketId=12" gives 12, while "marketId=x" or an absent parameter gives
        // null.
        val marketId = backStack.arguments?.getString("marketId")?.toIntOrNull()
        val brandId = backStack.arguments?.getString("brandId")?.toIntOrNull()
        val tagId = backStack.arguments?.getString("tagId")?.toIntOrNull()
        val query = backStack.arguments?.getString("query")
        // With ifBlank, an empty "title=" is treated like an absent title. query is not blanked,
        // so an empty query reaches CatalogRoute as "" rather than null.
        val title = backStack.arguments?.getString("title")?.ifBlank { null }
        val sortBy = backStack.arguments?.getString("sortBy")?.ifBlank { null }
        val sortOrder = backStack.arguments?.getString("sortOrder")?.ifBlank { null }
        // Tabs are shown unless explicitly disabled with "0"
        val productsTab = backStack.arguments?.getString("productsTab") != "0"
        val marketsTab = backStack.arguments?.getString("marketsTab") != "0"
        // A non-numeric initialTab falls back to 0, the first tab.
        val initialTab = backStack.arguments?.getString("initialTab")?.toIntOrNull() ?: 0
        // This flag is the reverse of the tab flags: only the exact string "1" turns it on, so
        // "true" counts as false.
        val categoryEmpty = backStack.arguments?.getString("categoryEmpty") == "1"
        // Arguments are passed by position, and title comes after categoryEmpty rather than next
        // to query. Reordering CatalogRoute's parameters would quietly shift these values.
        CatalogRoute(
            categoryId,
            marketId,
            brandId,
            tagId,
            query,
            sortBy,
            sortOrder,
            productsTab,
            marketsTab,
            initialTab,
            categoryEmpty,
            title,
            { productId -> navController.navigate(AppRoutes.productDetail(productId)) },
            { navController.popBackStack() },
            { navController.navigate("auth/login") },
            { navController.navigate("cart") },
            { navController.navigate("contact") },
            { marketId -> navController.navigate(AppRoutes.marketDetail(marketId)) },
        )
    }
    // The root category list and the nested category destination below pass identical callbacks.
    // Picking a child category pushes a deeper categories screen, while a leaf goes to the
    // catalog.
    composable("categories") {
        CategoriesRoute(
            { categoryId, title ->
                navController.navigate(AppRoutes.categoryDetail(categoryId, title))
            },
            { categoryId, title, productsTab, marketsTab, initialTab, categoryEmpty, popCurrent ->
                navigateToCategoryCatalog(
                    navController,
                    categoryId,
                    title,
                    productsTab,
                    marketsTab,
                    initialTab,
                    categoryEmpty,
                    popCurrent,
                )
            },
            { navController.popBackStack() },
        )
    }
    // categoryId is IntType here, unlike the catalog's string IDs, so the path segment is parsed
    // as an integer.
    composable(
        route = "categories/{categoryId}?title={title}",
        arguments = listOf(
            navArgument("categoryId") { type = NavType.IntType },
            navArgument("title") {
                type = NavType.StringType
                nullable = true
                defaultValue = null
            },
        ),
    ) {
        CategoriesRoute(
            { categoryId, title ->
                navController.navigate(AppRoutes.categoryDetail(categoryId, title))
            },
            { categoryId, title, productsTab, marketsTab, initialTab, categoryEmpty, popCurrent ->
                navigateToCategoryCatalog(
                    navController,
                    categoryId,
                    title,
                    productsTab,
                    marketsTab,
                    initialTab,
                    categoryEmpty,
                    popCurrent,
                )
            },
            { navController.popBackStack() },
        )
    }
    composable(
        route = "product/{productId}",
        arguments = listOf(navArgument("productId") { type = NavType.IntType }),
    ) { backStack ->
        val productId = backStack.arguments!!.getInt("productId")
        ProductDetailRoute(
            productId,
            { navController.navigate("cart") },
            { productId ->
                navController.navigate(AppRoutes.productComments(productId))
            },
            { productId ->
                navController.navigate(AppRoutes.productFeatures(productId))
            },
            { productId ->
                navController.navigate(AppRoutes.productQuestions(productId))
            },
            { productId ->
                navController.navigate(AppRoutes.productDetail(productId))
            },
            { marketId ->
                navController.navigate(AppRoutes.marketDetail(marketId))
            },
            { navController.navigate("contact") },
            { navController.navigate("auth/login") },
            { navController.popBackStack() },
        )
    }
    composable(
        route = "product/{productId}/comments",
        arguments = listOf(navArgument("productId") { type = NavType.IntType }),
    ) { backStack ->
        val productId = backStack.arguments!!.getInt("productId")
        ProductCommentsRoute(
            productId,
            { navController.navigate(AppRoutes.productSendComment(productId)) },
            { navController.popBackStack() },
        )
    }
    composable(
        route = "product/{productId}/description",
        arguments = listOf(navArgument("productId") { type = NavType.IntType }),
    ) { backStack ->
        val productId = backStack.arguments!!.getInt("productId")
        // Description, features, send-comment and send-question are leaf screens whose only exit
        // is popping back.
        ProductDescriptionRoute(productId, onNavigateBack = { navController.popBackStack() })
    }
    composable(
        route = "product/{productId}/features",
        arguments = listOf(navArgument("productId") { type = NavType.IntType }),
    ) { backStack ->
        val productId = backStack.arguments!!.getInt("productId")
        ProductFeaturesRoute(productId, onNavigateBack = { navController.popBackStack() })
    }
    composable(
        route = "product/{productId}/questions",
        arguments = listOf(navArgument("productId") { type = NavType.IntType }),
    ) { backStack ->
        val productId = backStack.arguments!!.getInt("productId")
        ProductQuestionsRoute(
            productId,
            { navController.navigate(AppRoutes.productSendQuestion(productId)) },
            { navController.popBackStack() },
        )
    }
    composable(
        route = "product/{productId}/send-comment",
        arguments = listOf(navArgument("productId") { type = NavType.IntType }),
    ) { backStack ->
        val productId = backStack.arguments!!.getInt("productId")
        // After a comment is sent or abandoned, popping returns to the comments list that opened
        // this form.
        SendCommentRoute(productId, onNavigateBack = { navController.popBackStack() })
    }
    composable(
        route = "product/{productId}/send-question",
        arguments = listOf(navArgument("productId") { type = NavType.IntType }),
    ) { backStack ->
        val productId = backStack.arguments!!.getInt("productId")
        SendQuestionRoute(productId, onNavigateBack = { navController.popBackStack() })
    }
}

/**
 * Builds the catalog route for a category and navigates to it. When popCurrent is true, the screen
 * that called it is replaced rather than stacked on.
 */
private fun navigateToCategoryCatalog(
    navController: NavHostController,
    categoryId: Int,
    title: String,
    productsTab: Boolean,
    marketsTab: Boolean,
    initialTab: Int,
    categoryEmpty: Boolean,
    popCurrent: Boolean,
) {
    // Only the category, the title and the tab flags are passed. Brand, tag, query and sort values
    // are not supplied from category screens.
    val route = AppRoutes.productList(
        categoryId = categoryId,
        title = title,
        products = productsTab,
        markets = marketsTab,
        initialTab = initialTab,
        categoryEmpty = categoryEmpty,
    )
    // The builder runs before the new entry is added, so currentBackStackEntry is still the
    // category screen that made the call.
    navController.navigate(route) {
        // Replace the current screen instead of stacking on top of it
        if (popCurrent) {
            // If there is no current entry, nothing is popped and the catalog is simply pushed.
            navController.currentBackStackEntry?.destination?.let { destination ->
                popUpTo(destination.id) {
                    // inclusive removes the category screen itself. Back from the catalog then
                    // goes to whatever sat beneath it, for example the parent category list.
                    inclusive = true
                }
            }
        }
    }
}
