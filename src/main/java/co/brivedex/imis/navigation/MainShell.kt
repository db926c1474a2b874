/*
 * Hosts the app's navigation inside a scaffold with a configurable bottom tab bar, a snackbar host
 * and a login-required bottom sheet. Tabs, cart count, login state and feature flags come from
 * MainShellViewModel flows, and the flags reach every screen through composition locals. The
 * current back stack entry drives three decisions: whether the bar is shown, which tab is
 * highlighted, and what a tab click does. The categories and blog tabs have their own
 * route-matching rules, because their screens span several routes. The route helpers at the top
 * are pure string checks, except for those that also inspect the NavHostController back stack.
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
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
import co.brivedex.imis.core.ui.component.LocalSingleShop
import co.brivedex.imis.core.ui.component.LocalWholesalePricing
import co.brivedex.imis.core.ui.snackbar.ImisSnackbarHost
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.core.ui.snackbar.rememberImisSnackbarController

/**
 * Prefixes of routes that hide the bottom bar. Matching is by prefix, so "product/" hides
 * "product/42" but not "products?category=3", and "market/" leaves "markets" visible.
 */
private val routesWithoutBottomBar =
        setOf(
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
 * True when the route starts with any listed prefix. An empty route never matches, because no
 * prefix is empty.
 */
private fun shouldHideBottomBar(route: String): Boolean =
        routesWithoutBottomBar.any { route.startsWith(it) }

/**
 * Matches the bare blog list and its query-string form, such as "blog?title=x", but not a path
 * like "blog/5".
 */
private fun isBlogListRoute(route: String): Boolean =
        route == "blog" || route.startsWith("blog?")

/**
 * Covers the categories root and any "categories/…" subpath.
 */
private fun isCategoryRootOrDetailRoute(route: String): Boolean =
        route == "categories" || route.startsWith("categories/")

/**
 * Any route beginning with "products", including its query variants.
 */
private fun isProductListRoute(route: String): Boolean =
        route.startsWith("products")

/**
 * Category screens always count as browsing categories, but a product list counts only when a
 * "categories" entry is still on the back stack. A product list opened from home therefore does
 * not count.
 */
private fun isInCategoriesBrowse(navController: NavHostController, route: String): Boolean {
    if (isCategoryRootOrDetailRoute(route)) return true
    if (isProductListRoute(route)) {
        return navController.isRouteOnBackStack("categories")
    }
    return false
}

/**
 * Widens the categories browse check to product detail pages, but only when they were reached with
 * "categories" still on the back stack.
 */
private fun isCategoriesTabActive(navController: NavHostController, route: String): Boolean {
    if (isInCategoriesBrowse(navController, route)) return true
    if (route.startsWith("product/")) {
        return navController.isRouteOnBackStack("categories")
    }
    return false
}

/**
 * getBackStackEntry throws when no entry matches the route. runCatching turns that into false
 * instead of crashing the caller.
 */
private fun NavHostController.isRouteOnBackStack(route: String): Boolean =
        runCatching { getBackStackEntry(route) }.isSuccess

/**
 * Pops back to the categories root when it is on the back stack;
 * otherwise navigates to it from the graph's start destination.
 */
private fun NavHostController.resetToCategoriesRoot() {
    // When "categories" is already on top, nothing is popped and the call returns false, so
    // control falls through to navigate. The route check guards against the pop landing somewhere
    // other than the root.
    if (popBackStack("categories", inclusive = false) && currentDestination?.route == "categories") {
        return
    }

    // Same navigation options as a normal tab switch: clear up to the start destination while
    // saving its state, and launchSingleTop avoids stacking a second categories screen.
    navigate("categories") {
        popUpTo(graph.findStartDestination().id) { saveState = true }
        launchSingleTop = true
    }
}

/**
 * Collects every view model flow as Compose state, so any change recomposes the shell. The NavHost
 * is built with login-aware callbacks.
 */
@Composable
fun MainShell(
    navController: NavHostController,
    neshanApiKey: String,
    modifier: Modifier = Modifier,
    startRoute: String = "home",
    loginRequired: Boolean = false,
    viewModel: MainShellViewModel = hiltViewModel()
) {
    val bottomTabs by viewModel.bottomTabs.collectAsState()
    val cartCount by viewModel.cartCount.collectAsState()
    val showLoginSheet by viewModel.showLoginSheet.collectAsState()
    val favoritesEnabled by viewModel.favoritesEnabled.collectAsState()
    val wholesalePricingEnabled by viewModel.wholesalePricingEnabled.collectAsState()
    val showProductMarketTitle by viewModel.showProductMarketTitle.collectAsState()
    val isSingleShop by viewModel.isSingleShop.collectAsState()
    val currencyUnit by viewModel.currencyUnit.collectAsState()
    val isCartAddressMapActive by viewModel.isCartAddressMapActive.collectAsState()
    val isLoggedIn by viewModel.isLoggedIn.collectAsState()
    // Read once as a plain property rather than collected as a flow.
    val neshanEnabled = viewModel.neshanEnabled
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    // Becomes an empty string when there is no back stack entry yet. The empty string matches no
    // tab route and no hide prefix.
    val currentRoute = navBackStackEntry?.destination?.route.orEmpty()
    // The tab set is rebuilt from the latest bottomTabs on each recomposition, so it follows
    // configuration changes.
    val tabRoutes = bottomTabs.map { it.route }.toSet()
    val isTabRoute = currentRoute in tabRoutes
    // A tab is "current" when any destination in the current hierarchy is a tab route.
    val isOnTabHierarchy =
            navBackStackEntry?.destination?.hierarchy?.any { it.route in tabRoutes } == true
    // The hide list is checked before the other conditions, so a prefix match hides the bar even
    // on a tab's hierarchy. Example: "checkout" hides the bar, while "categories/3" shows it
    // whenever tabs exist.
    val showBottomBar =
            tabRoutes.isNotEmpty() &&
                    !shouldHideBottomBar(currentRoute) &&
                    (isOnTabHierarchy ||
                            isInCategoriesBrowse(navController, currentRoute) ||
                            isBlogListRoute(currentRoute))

    // The effect restarts whenever the route or the sheet flag changes. Reaching the login screen
    // by any path clears a pending sheet, so the sheet cannot reappear when the user comes back.
    LaunchedEffect(currentRoute, showLoginSheet) {
        if (showLoginSheet && currentRoute == "auth/login") {
            viewModel.dismissLoginSheet()
        }
    }

    // Remembered so the same host state survives recomposition. The controller built from it is
    // handed to descendants through LocalImisSnackbar.
    val snackbarHostState = remember { SnackbarHostState() }
    val snackbarController = rememberImisSnackbarController(snackbarHostState)

    // The content insets are limited to the status bar. Bottom insets are handled by the bar's
    // Column, or by the content Box when the bar is hidden.
    Scaffold(
            modifier = modifier.fillMaxSize(),
            bottomBar = {
                if (showBottomBar && bottomTabs.isNotEmpty()) {
                    // The white background and navigation-bar padding sit on this wrapper, which
                    // paints the system navigation area white. The NavigationBar inside gets zero
                    // insets so the padding is not applied twice.
                    Column(
                            Modifier.fillMaxWidth()
                                    .background(ImisColors.surfaceWhite, RectangleShape)
                                    .navigationBarsPadding()
                    ) {
                        NavigationBar(
                                containerColor = ImisColors.surfaceWhite,
                                tonalElevation = 0.dp,
                                windowInsets = WindowInsets(0, 0, 0, 0)
                        ) {
                            // Tabs render in the order the view model supplies them.
                            for (tab in bottomTabs) {
                                val title = localizedTitle(tab)
                                // The categories and blog tabs use their own matchers because
                                // their screens live under several routes. Every other tab is
                                // selected when its route appears anywhere in the current
                                // destination's hierarchy.
                                val selected =
                                        when (tab.route) {
                                            "categories" ->
                                                isCategoriesTabActive(navController, currentRoute)
                                            "blog" -> isBlogListRoute(currentRoute)
                                            else ->
                                                navBackStackEntry?.destination?.hierarchy?.any {
                                                    it.route == tab.route
                                                } == true
                                        }
                                val colors =
                                        NavigationBarItemDefaults.colors(
                                                selectedIconColor = ImisColors.brand,
                                                selectedTextColor = ImisColors.brand,
                                                indicatorColor = ImisColors.surfaceWhite,
                                                unselectedIconColor = ImisColors.onSurfaceVariant,
                                                unselectedTextColor = ImisColors.onSurfaceVariant
                                        )
                                // Clicks take one of three branches. A logged-out basket tap opens
                                // login, a re-tap on an already active categories tab resets it to
                                // its root, and everything else is a normal tab switch.
                                NavigationBarItem(
                                        selected = selected,
                                        onClick = {
                                            if (tab.type == "basket" && !isLoggedIn) {
                                                // Only the login screen is pushed here, so the
                                                // current tab and its stack stay underneath.
                                                navController.navigate("auth/login") {
                                                    launchSingleTop = true
                                                }
                                            } else if (tab.route == "categories" && selected) {
                                                navController.resetToCategoriesRoot()
                                            } else {
                                                // The blog tab navigates to a route built from the
                                                // localized title instead of the raw tab route.
                                                val route =
                                                        if (tab.route == "blog") {
                                                            AppRoutes.blogList(title)
                                                        } else {
                                                            tab.route
                                                        }
                                                // Popping to the start destination with saveState
                                                // keeps one tab stack at a time. restoreState then
                                                // brings back a tab's previous screens when the user
                                                // returns to it.
                                                navController.navigate(route) {
                                                    popUpTo(
                                                            navController.graph
                                                                    .findStartDestination()
                                                                    .id
                                                    ) { saveState = true }
                                                    launchSingleTop = true
                                                    restoreState = true
                                                }
                                            }
                                        },
                                        icon = {
                                            if (tab.type == "basket" && cartCount > 0) {
                                                // The badge appears only for the basket tab, and
                                                // only when the count is positive. A count of zero
                                                // draws the plain icon.
                                                BadgedBox(badge = { ImisCountBadge(cartCount) }) {
                                                    Icon(
                                                            painterResource(iconResId(tab)),
                                                            contentDescription = title
                                                    )
                                                }
                                            } else {
                                                // The icon is described with the same localized
                                                // title as the label.
                                                Icon(
                                                        painterResource(iconResId(tab)),
                                                        contentDescription = localizedTitle(tab)
                                                )
                                            }
                                        },
                                        label = {
                                            Text(
                                                    title,
                                                    style = MaterialTheme.typography.labelSmall
                                            )
                                        },
                                        alwaysShowLabel = false,
                                        colors = colors
                                )
                            }
                        }
                    }
                }
            },
            snackbarHost = { ImisSnackbarHost(snackbarHostState, Modifier, showBottomBar) },
            contentWindowInsets = WindowInsets.statusBars
    ) { innerPadding ->
        CompositionLocalProvider(
                LocalImisSnackbar provides snackbarController,
                LocalFavoritesEnabled provides favoritesEnabled,
                LocalNeshanEnabled provides neshanEnabled,
                LocalCartAddressMapActive provides isCartAddressMapActive,
                LocalWholesalePricing provides wholesalePricingEnabled,
                LocalShowProductMarketTitle provides showProductMarketTitle,
                LocalSingleShop provides isSingleShop,
                LocalCurrencyUnit provides currencyUnit
        ) {
            // The bottom inset is added here only when the bar is hidden, because the bar's Column
            // consumes it otherwise.
            Box(
                    Modifier.padding(innerPadding)
                            .then(if (!showBottomBar) Modifier.navigationBarsPadding() else Modifier)
            ) {
                // promptLogin lets screens raise the login sheet. The final lambda pushes a route
                // only through navigateIfLoggedIn, with launchSingleTop preventing duplicate
                // pushes.
                ImisNavHost(
                        navController,
                        neshanApiKey,
                        Modifier,
                        startRoute,
                        loginRequired,
                        viewModel::promptLogin,
                        { route ->
                            viewModel.navigateIfLoggedIn {
                                // Single-top keeps repeated taps from stacking copies of the
                                // target screen.
                                navController.navigate(route) { launchSingleTop = true }
                            }
                        }
                )
            }
        }
    }

    // The sheet is drawn outside the Scaffold and suppressed while the login screen is already
    // showing, which pairs with the LaunchedEffect above.
    if (showLoginSheet && currentRoute != "auth/login") {
        ImisConfirmBottomSheet(
            stringResource(R.string.session_login_required_title),
            stringResource(R.string.auth_login_required),
            stringResource(R.string.profile_login),
            stringResource(R.string.common_close),
            {
                // The flag is cleared before navigating, so the sheet does not linger over the
                // login screen.
                viewModel.dismissLoginSheet()
                navController.navigate("auth/login") { launchSingleTop = true }
            },
            viewModel::dismissLoginSheet
        )
    }
}

/**
 * Uses the configured title unless it is blank, then a string resource for the tab type, and
 * finally the raw type. Example: a "wallet" tab with a blank title shows nav_wallet, while an
 * unknown type "coupon" shows "coupon".
 */
@Composable
private fun localizedTitle(tab: BottomTab): String =
    tab.title.takeUnless { it.isBlank() }
        ?: titleResId(tab)?.let { stringResource(it) }
        ?: tab.type

/**
 * Maps the tab type to a drawable. "gift" and "gifts" share one icon, and any unlisted type falls
 * back to the home icon.
 */
private fun iconResId(tab: BottomTab): Int = when(tab.type) {
    "support" -> co.brivedex.imis.R.drawable.ic_supp
    "favorites" -> co.brivedex.imis.R.drawable.ic_bookmark
    "product_category" -> co.brivedex.imis.R.drawable.ic_categories
    "basket" -> co.brivedex.imis.R.drawable.ic_cart
    "orders" -> co.brivedex.imis.R.drawable.ic_orders
    "search" -> co.brivedex.imis.R.drawable.ic_search
    "wallet" -> co.brivedex.imis.R.drawable.ic_wallet
    "profile" -> co.brivedex.imis.R.drawable.ic_profile
    "map" -> co.brivedex.imis.R.drawable.ic_map
    "blog" -> co.brivedex.imis.R.drawable.ic_blog
    "gift" -> co.brivedex.imis.R.drawable.ic_gift
    "home" -> co.brivedex.imis.R.drawable.ic_home
    "brand" -> co.brivedex.imis.R.drawable.ic_brand
    "gifts" -> co.brivedex.imis.R.drawable.ic_gift
    "markets" -> co.brivedex.imis.R.drawable.ic_markets
    "notifications" -> co.brivedex.imis.R.drawable.ic_notification
    "checkout" -> co.brivedex.imis.R.drawable.ic_checkout
    else -> co.brivedex.imis.R.drawable.ic_home
}

/**
 * Returns null for unlisted types, which makes localizedTitle fall back to the raw type string.
 */
private fun titleResId(tab: BottomTab): Int? =
    when (tab.type) {
        "support" -> R.string.nav_support
        "favorites" -> R.string.nav_favorites
        "product_category" -> R.string.nav_categories
        "basket" -> R.string.nav_cart
        "orders" -> R.string.nav_orders
        "search" -> R.string.nav_search
        "wallet" -> R.string.nav_wallet
        "profile" -> R.string.nav_profile
        "map" -> R.string.nav_map
        "blog" -> R.string.nav_blog
        "gift" -> R.string.nav_gifts
        "home" -> R.string.nav_home
        "brand" -> R.string.nav_brands
        "gifts" -> R.string.nav_gifts
        "markets" -> R.string.nav_markets
        "notifications" -> R.string.nav_notifications
        "checkout" -> R.string.nav_checkout
        else -> null
    }
