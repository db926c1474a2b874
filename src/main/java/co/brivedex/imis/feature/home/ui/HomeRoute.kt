/*
 * Connects HomeViewModel to the app's navigation callbacks. Each HomeUiEffect is run once through
 * CollectUiEffect. Every HomeScreen event is matched here first: plain navigation goes straight to
 * a callback, and the rest fall through to viewModel.onEvent. A refresh error that arrives while
 * sections are on screen is shown as a long snackbar and then dismissed.
 */
package co.brivedex.imis.feature.home.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.core.ui.util.openExternalUrl
import co.brivedex.imis.feature.home.presentation.HomeUiEffect
import co.brivedex.imis.feature.home.presentation.HomeUiEvent
import co.brivedex.imis.feature.home.presentation.HomeViewModel

/**
 * The home tab. Clicks that only navigate go straight to their callbacks; banner taps and cart
 * changes go through the view model, whose effects come back here; a guest's favourite tap and
 * cart change go to login. A quick-access tile opens the destination its
 * type names, in the vocabulary of the profile menu and the bottom tabs; unknown types do nothing.
 */
@Composable
fun HomeRoute(
    onProductClick: (Int) -> Unit,
    onMarketClick: (Int) -> Unit,
    onBlogPostClick: (Int) -> Unit,
    onCategoryClick: (Int, String) -> Unit,
    onProductListClick: (
        categoryId: Int?,
        brandId: Int?,
        tagId: Int?,
        query: String?,
        title: String?,
        sortBy: String?,
        sortOrder: String?,
    ) -> Unit,
    onMarketsClick: () -> Unit,
    onCategoriesClick: () -> Unit,
    onMarketsOnMapClick: () -> Unit,
    onSearchClick: () -> Unit,
    onBrandsClick: () -> Unit,
    onBlogClick: (title: String?, categoryId: Int?) -> Unit,
    onGiftsClick: () -> Unit,
    onClubScanBarcodeClick: () -> Unit,
    onCartClick: () -> Unit,
    onNotificationsClick: () -> Unit,
    onOrdersClick: () -> Unit,
    onWalletClick: () -> Unit,
    onAddressesClick: () -> Unit,
    onFavoritesClick: () -> Unit,
    onSupportClick: () -> Unit,
    onEditProfileClick: () -> Unit,
    onIntroduceClick: () -> Unit,
    onRulesClick: () -> Unit,
    onAboutClick: () -> Unit,
    onContactClick: () -> Unit,
    onSurveyClick: () -> Unit,
    onLoginClick: () -> Unit,
    onOpenHtmlContent: (title: String, html: String, baseUrl: String?) -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    // Collection pauses while the lifecycle is below STARTED, so on return the screen sees only
    // the latest state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val snackbar = LocalImisSnackbar.current
    // Keys are matched exactly against the tile's typeTitle, and a null or unlisted typeTitle does
    // nothing. "blog" opens the blog list with no title or category.
    val quickItemActions: Map<String, () -> Unit> = mapOf(
        "profile" to onEditProfileClick,
        "wallet" to onWalletClick,
        "orders" to onOrdersClick,
        "address" to onAddressesClick,
        "favorite" to onFavoritesClick,
        "introducing_friends" to onIntroduceClick,
        "blog" to { onBlogClick(null, null) },
        "survey" to onSurveyClick,
        "announcements" to onNotificationsClick,
        "support" to onSupportClick,
        "rule" to onRulesClick,
        "about_us" to onAboutClick,
        "contact_us" to onContactClick,
        "markets" to onMarketsClick,
        "map" to onMarketsOnMapClick,
        "product_category" to onCategoriesClick,
        "brand" to onBrandsClick,
        "gifts" to onGiftsClick,
        "search" to onSearchClick,
        "basket" to onCartClick,
        "barcode" to onClubScanBarcodeClick,
    )

    // Effects sent while nothing collects wait in the view model's channel buffer and run here
    // once they are collected.
    CollectUiEffect(viewModel.effect) { effect ->
        when (effect) {
            is HomeUiEffect.NavigateToHtmlContent ->
                onOpenHtmlContent(effect.title, effect.htmlContent, effect.htmlContentBaseUrl)
            is HomeUiEffect.OpenUrl -> context.openExternalUrl(effect.url)
            is HomeUiEffect.NavigateToCategory -> onCategoryClick(effect.groupId, effect.categoryTitle)
            is HomeUiEffect.NavigateToProduct -> onProductClick(effect.productId)
            is HomeUiEffect.NavigateToProductList ->
                onProductListClick(null, null, effect.tagId, null, effect.categoryTitle, null, null)
            // Both the cart controls' need for login and the club login button end in
            // onLoginClick.
            HomeUiEffect.NavigateToLogin -> onLoginClick()
            is HomeUiEffect.ShowError -> snackbar.show(effect.message)
        }
    }
    // With the feed on screen, a failed refresh is a message rather than an error page.
    val refreshError = state.error.takeIf { state.sections.isNotEmpty() }
    // Keyed on refreshError, the effect runs again only when that value changes. DismissError sets
    // the error back to null after the snackbar call, so the key returns to null and a later
    // failure with the same text shows again. With no sections, refreshError stays null and the
    // screen's error view takes over.
    LaunchedEffect(refreshError) {
        if (refreshError != null) {
            snackbar.showLong(refreshError)
            viewModel.onEvent(HomeUiEvent.DismissError)
        }
    }

    // The category see-all and the price-override contact button are passed in as callbacks rather
    // than sent as events.
    HomeScreen(
        state = state,
        onEvent = { event ->
            when (event) {
                is HomeUiEvent.ProductClicked -> onProductClick(event.productId)
                is HomeUiEvent.MarketClicked -> onMarketClick(event.marketId)
                is HomeUiEvent.BlogPostClicked -> onBlogPostClick(event.postId)
                is HomeUiEvent.CategoryClicked -> onCategoryClick(event.categoryId, event.title)
                is HomeUiEvent.BrandClicked -> onProductListClick(null, event.brandId, null, null, null, null, null)
                is HomeUiEvent.GiftClicked -> onGiftsClick()
                is HomeUiEvent.SeeAllMarketsClicked -> onMarketsClick()
                is HomeUiEvent.SeeAllBrandsClicked -> onBrandsClick()
                is HomeUiEvent.SeeAllGiftsClicked -> onGiftsClick()
                is HomeUiEvent.SeeAllBlogPostsClicked -> onBlogClick(event.sectionTitle, event.categoryId)
                is HomeUiEvent.SeeAllProductsClicked ->
                    onProductListClick(event.categoryId, null, null, null, null, event.sortBy, event.sortOrder)
                is HomeUiEvent.QuickItemClicked -> event.typeTitle?.let { quickItemActions[it] }?.invoke()
                // The club buttons map one to one onto callbacks. Gift taps above open the whole
                // gift list, so the gift's id goes unused.
                HomeUiEvent.ClubLoginClicked -> onLoginClick()
                HomeUiEvent.ClubOrdersClicked -> onOrdersClick()
                HomeUiEvent.ClubEditProfileClicked -> onEditProfileClick()
                HomeUiEvent.ClubScanBarcodeClicked -> onClubScanBarcodeClick()
                HomeUiEvent.SearchClicked -> onSearchClick()
                // The cart icon and ProceedToCheckoutClicked both open the cart.
                HomeUiEvent.CartClicked, HomeUiEvent.ProceedToCheckoutClicked -> onCartClick()
                is HomeUiEvent.ToggleFavoriteClicked -> if (state.isLoggedIn) viewModel.onEvent(event) else onLoginClick()
                // Events not matched here go to viewModel.onEvent: Refresh, banner taps, cart
                // changes and variety changes. A guest's favourite tap was already sent to login
                // above.
                HomeUiEvent.NotificationsClicked -> onNotificationsClick()
                else -> viewModel.onEvent(event)
            }
        },
        onCategoriesClick = onCategoriesClick,
        onContactClick = onContactClick,
    )
}
