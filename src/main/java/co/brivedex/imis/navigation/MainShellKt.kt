/*
 * Wraps the app's nav host in a Scaffold that has a bottom tab bar built from configuration, a
 * snackbar host and a sheet asking the user to log in. MainShell collects the view model's state
 * flows and passes most of the values down to screens through composition locals. The current
 * back-stack entry decides whether the bar shows and which tab is selected, with extra rules for
 * browsing categories and for the blog list. Tab taps either send a logged-out user to login,
 * reset the categories stack or switch tabs with saved and restored state.
 */
package co.brivedex.imis.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.currentBackStackEntryAsState
import co.brivedex.imis.core.config.domain.BottomTab
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.navigation.route.AppRoutes
import co.brivedex.imis.core.ui.component.ImisConfirmBottomSheet
import co.brivedex.imis.core.ui.component.ImisCountBadge
import co.brivedex.imis.core.ui.component.LocalCartAddressMapActive
import co.brivedex.imis.core.ui.component.LocalCurrencyUnit
import co.brivedex.imis.core.ui.component.LocalFavoritesEnabled
import co.brivedex.imis.core.ui.component.LocalNeshanEnabled
import co.brivedex.imis.core.ui.component.LocalShowProductMarketTitle
import co.brivedex.imis.core.ui.component.LocalWholesalePricing
import co.brivedex.imis.core.ui.snackbar.ImisSnackbarHost
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.core.ui.snackbar.rememberImisSnackbarController

/**
 * Route prefixes checked with startsWith, so "product/" hides the bar on "product/12" but not on
 * "products?cat=3", and "about" hides it on any route that begins with those letters.
 */
private val routesWithoutBottomBar = setOf(
    "checkout",
    "payment",
    "product/",
    "order/",
    "market/",
    "survey/",
    "support/chat",
    "support/faqs",
    "about",
    "rules",
    "contact"
)

/**
 * Recomposes whenever any collected flow or the back stack changes, and derives bar visibility and
 * tab selection fresh each time. The showLoginSheet parameter only reaches the nav host as
 * loginRequired; the sheet drawn here follows the view model's own showLoginSheet flow instead.
 */
@Composable
fun MainShell(
    navController: NavHostController,
    neshanApiKey: String,
    modifier: Modifier = Modifier,
    startRoute: String = "home",
    showLoginSheet: Boolean = false,
    model: MainShellViewModel = hiltViewModel()
) {
    // Each flow is collected as Compose state, so a change to the tabs, the cart count or a remote
    // flag recomposes the shell.
    val bottomTabs by model.bottomTabs.collectAsState()
    val cartCount by model.cartCount.collectAsState()
    val reserveLogin by model.showLoginSheet.collectAsState()
    val favoritesEnabledRemote by model.favoritesEnabled.collectAsState()
    val wholesalePricingRemote by model.wholesalePricingEnabled.collectAsState()
    val showProductMarketTitleRemote by model.showProductMarketTitle.collectAsState()
    val currencyUnit by model.currencyUnit.collectAsState()
    val isCartAddressMapActive by model.isCartAddressMapActive.collectAsState()
    val isLoggedIn by model.isLoggedIn.collectAsState()
    val neshanEnabled = model.neshanEnabled
    val backStackEntry by navController.currentBackStackEntryAsState()
    // Before the first destination exists this is empty, which matches no hide prefix, no blog
    // route and no category route.
    val currentRoute = backStackEntry?.destination?.route.orEmpty()
    // The configured tab routes; if there are none, the bar is never shown.
    val routes = bottomTabs.map { it.route }.toSet()
    // A tab route is anywhere in the current destination's hierarchy
    val inTabRoute = backStackEntry?.destination?.hierarchy?.any { it.route in routes } == true
    // Hiding wins over everything else. For example, with "products?cat=3" on top and "categories"
    // lower on the stack, no prefix matches and isInCategoriesBrowse is true, so the bar shows.
    // With "product/12" on top, the "product/" prefix hides it.
    val showBottomBar = routes.isNotEmpty() &&
        !shouldHideBottomBar(currentRoute) &&
        (inTabRoute || isInCategoriesBrowse(navController, currentRoute) || isBlogListRoute(currentRoute))

    // Once the user has reached the login route while a login was requested, the flag is cleared,
    // so the sheet does not appear again after they come back.
    LaunchedEffect(currentRoute, reserveLogin) {
        if (reserveLogin && currentRoute == "auth/login") {
            model.dismissLoginSheet()
        }
    }

    // remember keeps one host state across recompositions; the controller built on it reaches
    // screens through LocalImisSnackbar.
    val snackbarHostState = remember { SnackbarHostState() }
    val snackbarController = rememberImisSnackbarController(snackbarHostState)

    // contentWindowInsets covers only the status bar, so the navigation-bar inset is handled by
    // the Column below or by the content Box when no bar is shown.
    Scaffold(
        modifier = modifier.fillMaxSize(),
        bottomBar = {
            if (showBottomBar && bottomTabs.isNotEmpty()) {
                // The Column takes the navigation-bar inset and paints it white, and NavigationBar
                // gets zero insets so the inset is not applied twice.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(ImisColors.surfaceWhite)
                        .navigationBarsPadding()
                ) {
                    NavigationBar(
                        containerColor = ImisColors.surfaceWhite,
                        windowInsets = WindowInsets(0, 0, 0, 0)
                    ) {
                        bottomTabs.forEach { tab ->
                            val label = localizedTitle(tab)
                            // Categories stays selected while the user browses products reached
                            // from it, and blog is selected only on the list route, not on a post.
                            // Other tabs match any route in the destination hierarchy.
                            val isSelected = when (tab.route) {
                                "categories" ->
                                    isCategoriesTabActive(navController, currentRoute)
                                "blog" ->
                                    isBlogListRoute(currentRoute)
                                else -> backStackEntry?.destination?.hierarchy?.any { it.route == tab.route } == true
                            }
                            NavigationBarItem(
                                selected = isSelected,
                                onClick = {
                                    if (tab.type == "basket" && !isLoggedIn) {
                                        // A logged-out user tapping the basket goes to login
                                        // instead; launchSingleTop stops repeated taps from
                                        // stacking login screens.
                                        navController.navigate("auth/login") {
                                            launchSingleTop = true
                                        }
                                    } else if (tab.route == "categories" && isSelected) {
                                        // Tapping the categories tab while it is already selected
                                        // returns to the categories root rather than restoring the
                                        // saved stack.
                                        navController.resetToCategoriesRoot()
                                    } else {
                                        val route = if (tab.route == "blog") {
                                            // The blog route is built from the tab's displayed
                                            // label through AppRoutes.blogList.
                                            AppRoutes.blogList(label)
                                        } else {
                                            tab.route
                                        }
                                        navController.navigate(route) {
                                            // Every tab switch, not just categories, uses these
                                            // options, so each tab keeps its own saved stack.
                                            navController.applyCategoriesRootOptions(this)
                                        }
                                    }
                                },
                                icon = {
                                    if (tab.type == "basket" && cartCount > 0) {
                                        // The count badge appears only on the basket tab and only
                                        // when the cart count is above zero.
                                        BadgedBox(
                                            badge = { ImisCountBadge(count = cartCount) }
                                        ) {
                                            Icon(
                                                painter = painterResource(tab.type.iconResId()),
                                                contentDescription = label
                                            )
                                        }
                                    } else {
                                        Icon(
                                            painter = painterResource(tab.type.iconResId()),
                                            contentDescription = localizedTitle(tab)
                                        )
                                    }
                                },
                                label = {
                                    Text(
                                        text = label,
                                        style = MaterialTheme.typography.labelSmall
                                    )
                                },
                                alwaysShowLabel = false,
                                colors = NavigationBarItemDefaults.colors(
                                    selectedIconColor = ImisColors.brand,
                                    selectedTextColor = ImisColors.brand,
                                    indicatorColor = ImisColors.surfaceWhite,
                                    unselectedIconColor = ImisColors.onSurfaceVariant,
                                    unselectedTextColor = ImisColors.onSurfaceVariant
                                )
                            )
                        }
                    }
                }
            }
        },
        snackbarHost = {
            ImisSnackbarHost(snackbarHostState, hasBottomBar = showBottomBar)
        },
        contentWindowInsets = WindowInsets.statusBars
    ) { innerPadding ->
        CompositionLocalProvider(
            LocalImisSnackbar provides snackbarController,
            LocalFavoritesEnabled provides favoritesEnabledRemote,
            LocalNeshanEnabled provides neshanEnabled,
            LocalCartAddressMapActive provides isCartAddressMapActive,
            LocalWholesalePricing provides wholesalePricingRemote,
            LocalShowProductMarketTitle provides showProductMarketTitleRemote,
            LocalCurrencyUnit provides currencyUnit
        ) {
            // Without a bottom bar the content itself keeps clear of the navigation bar
            Box(
                modifier = Modifier
                    .padding(innerPadding)
                    .then(if (!showBottomBar) Modifier.navigationBarsPadding() else Modifier)
            ) {
                // Protected destinations go through model.navigateIfLoggedIn, and the navigation
                // inside runs only when that call invokes the lambda.
                ImisNavHost(
                    navController = navController,
                    neshanApiKey = neshanApiKey,
                    startDestination = startRoute,
                    loginRequired = showLoginSheet,
                    onLoginRequired = model::requestLogin,
                    onProtectedNavigate = { route ->
                        model.navigateIfLoggedIn {
                            navigateWhenLoggedIn(navController, route)
                        }
                    }
                )
            }
        }
    }

    // Drawn after the Scaffold so it sits above it, and kept off the login screen itself.
    if (reserveLogin && currentRoute != "auth/login") {
        ImisConfirmBottomSheet(
            title = stringResource(R.string.session_login_required_title),
            message = stringResource(R.string.auth_login_required),
            confirmText = stringResource(R.string.profile_login),
            dismissText = stringResource(R.string.common_close),
            onDismiss = {
                model.dismissLoginSheet()
            },
            onConfirm = {
                dismissLoginSheetAndLogin(model, navController)
            }
        )
    }
}

/**
 * Clears the request before navigating, so the sheet is already gone when the login route becomes
 * current.
 */
private fun dismissLoginSheetAndLogin(
    model: MainShellViewModel,
    navController: NavHostController
) {
    model.dismissLoginSheet()
    navController.navigate("auth/login") { launchSingleTop = true }
}

/**
 * launchSingleTop keeps a second copy of the same route from being pushed on top of itself.
 */
private fun NavHostController.navigateToRoute(route: String) {
    navigate(route) { launchSingleTop = true }
}

private fun navigateWhenLoggedIn(navController: NavHostController, route: String) {
    navController.navigateToRoute(route)
}

// Uses the configured title, else the built-in title for the tab type, else the type itself
@Composable
private fun localizedTitle(tab: BottomTab): String {
    // A blank configured title counts as missing. Unknown types have no resource, so for example a
    // type "coupons" with no title shows as "coupons".
    val title = tab.title.takeIf { it.isNotBlank() }
        ?: tab.type.titleResId()?.let { stringResource(it) }
    return title ?: tab.type
}

/**
 * Drawables come from the app module's R, while titles use the design system's R. "gift" and
 * "gifts" share an icon, and any unlisted type falls back to the home icon.
 */
private fun String.iconResId(): Int = when (this) {
    "home" -> co.brivedex.imis.R.drawable.ic_home
    "brand" -> co.brivedex.imis.R.drawable.ic_brand
    "gift" -> co.brivedex.imis.R.drawable.ic_gift
    "markets" -> co.brivedex.imis.R.drawable.ic_markets
    "blog" -> co.brivedex.imis.R.drawable.ic_blog
    "favorites" -> co.brivedex.imis.R.drawable.ic_bookmark
    "product_category" -> co.brivedex.imis.R.drawable.ic_categories
    "support" -> co.brivedex.imis.R.drawable.ic_supp
    "gifts" -> co.brivedex.imis.R.drawable.ic_gift
    "map" -> co.brivedex.imis.R.drawable.ic_map
    "orders" -> co.brivedex.imis.R.drawable.ic_orders
    "wallet" -> co.brivedex.imis.R.drawable.ic_wallet
    "profile" -> co.brivedex.imis.R.drawable.ic_profile
    "basket" -> co.brivedex.imis.R.drawable.ic_cart
    "checkout" -> co.brivedex.imis.R.drawable.ic_checkout
    "notifications" -> co.brivedex.imis.R.drawable.ic_notification
    "search" -> co.brivedex.imis.R.drawable.ic_search
    else -> co.brivedex.imis.R.drawable.ic_home
}

/**
 * Returns null for unlisted types so that localizedTitle can fall back to the raw type string.
 */
private fun String.titleResId(): Int? = when (this) {
    "home" -> R.string.nav_home
    "brand" -> R.string.nav_brands
    "gift", "gifts" -> R.string.nav_gifts
    "markets" -> R.string.nav_markets
    "blog" -> R.string.nav_blog
    "favorites" -> R.string.nav_favorites
    "product_category" -> R.string.nav_categories
    "support" -> R.string.nav_support
    "map" -> R.string.nav_map
    "orders" -> R.string.nav_orders
    "wallet" -> R.string.nav_wallet
    "profile" -> R.string.nav_profile
    "basket" -> R.string.nav_cart
    "checkout" -> R.string.nav_checkout
    "notifications" -> R.string.nav_notifications
    "search" -> R.string.nav_search
    else -> null
}

private fun shouldHideBottomBar(route: String): Boolean =
    routesWithoutBottomBar.any { route.startsWith(it) }

/**
 * Matches "blog" and "blog?..." with query arguments only, so a post route such as "blog/5" is not
 * treated as the list.
 */
private fun isBlogListRoute(route: String): Boolean =
    route == "blog" || route.startsWith("blog?")

/**
 * Extends browse mode to product detail. For example, "product/12" counts as the categories tab
 * only while a "categories" entry is on the back stack.
 */
private fun isCategoriesTabActive(navController: NavHostController, route: String): Boolean {
    if (isInCategoriesBrowse(navController, route)) return true
    if (route.startsWith("product/")) {
        return isRouteOnBackStack(navController, "categories")
    }
    return false
}

/**
 * A product list counts as category browsing only when it was reached with "categories" still on
 * the back stack; category root and detail routes always count.
 */
private fun isInCategoriesBrowse(navController: NavHostController, route: String): Boolean {
    if (isCategoryRootOrDetailRoute(route)) return true
    if (isProductListRoute(route)) {
        return isRouteOnBackStack(navController, "categories")
    }
    return false
}

private fun isCategoryRootOrDetailRoute(route: String): Boolean =
    route == "categories" || route.startsWith("categories/")

/**
 * Plain prefix test, so any route beginning with "products" counts, whatever its arguments.
 */
private fun isProductListRoute(route: String): Boolean =
    route.startsWith("products")

/**
 * getBackStackEntry throws when no entry has this route, and runCatching turns that into false.
 */
private fun isRouteOnBackStack(navController: NavHostController, route: String): Boolean =
    runCatching { navController.getBackStackEntry(route) }.isSuccess

/**
 * Pops to the graph's start destination and saves the popped stack, then restores any saved stack
 * for the target. launchSingleTop keeps a tapped tab from being duplicated.
 */
private fun NavHostController.applyCategoriesRootOptions(builder: NavOptionsBuilder) {
    builder.popUpTo(graph.findStartDestination().id) { saveState = true }
    builder.launchSingleTop = true
    builder.restoreState = true
}

/**
 * Tries first to pop back to an existing "categories" entry and keep it. If the pop fails or
 * leaves another route on top, it navigates to "categories" afresh without restoreState, so the
 * saved deeper stack is not brought back.
 */
private fun NavHostController.resetToCategoriesRoot() {
    if (popBackStack("categories", inclusive = false, saveState = false) &&
        currentDestination?.route == "categories"
    ) return
    navigate("categories") {
        popUpTo(graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
    }
}
