/*
 * Connects the catalog screen to CatalogViewModel. It passes the route arguments to start,
 * collects the state, the paged products and the markets, and turns effects into navigation or a
 * snackbar. The screen sends its events through onEvent and its retries through retryMarkets.
 */
package co.brivedex.imis.feature.catalog.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.core.ui.state.LoadState
import co.brivedex.imis.feature.addresses.ui.AddressLocationPermissionEffect
import co.brivedex.imis.feature.catalog.presentation.CatalogUiEffect
import co.brivedex.imis.feature.catalog.presentation.CatalogUiEvent
import co.brivedex.imis.feature.catalog.presentation.CatalogViewModel

/**
 * The product list a link or a category opens, with its starting filters and tabs. A cart or
 * favourite change while logged out goes to login; their errors show as a snackbar. Where the
 * location is already permitted, the markets list comes nearest first.
 */
@Composable
fun CatalogRoute(
    categoryId: Int?,
    marketId: Int?,
    brandId: Int?,
    tagId: Int?,
    query: String?,
    sortBy: String?,
    sortOrder: String?,
    showProductsTab: Boolean,
    showMarketsTab: Boolean,
    initialTab: Int,
    showCategoryEmpty: Boolean,
    title: String?,
    onProductClick: (Int) -> Unit,
    onNavigateBack: () -> Unit,
    onLoginClick: () -> Unit,
    onCartClick: () -> Unit,
    onContactClick: () -> Unit,
    onMarketClick: (Int) -> Unit,
    viewModel: CatalogViewModel = hiltViewModel(),
) {
    // Keyed on the ViewModel, it runs again only when the composition restarts with it, and start
    // ignores any call after the first.
    LaunchedEffect(viewModel) {
        viewModel.start(
            categoryId, marketId, brandId, tagId, query, sortBy, sortOrder,
            showProductsTab, showMarketsTab, initialTab, showCategoryEmpty,
        )
    }
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The pager is cached in the ViewModel, so collecting it again here does not reload pages.
    val products = viewModel.products.collectAsLazyPagingItems()
    // Until the first load begins, the markets tab shows Loading.
    val markets by viewModel.markets.collectAsStateWithLifecycle(LoadState.Loading)
    // With requestIfMissing false, the permission result it reports is forwarded as a
    // LocationPermissionResult event.
    AddressLocationPermissionEffect(requestIfMissing = false) { viewModel.onEvent(CatalogUiEvent.LocationPermissionResult(it)) }
    val snackbar = LocalImisSnackbar.current
    // Each effect is handled once: login navigates away, and an error shows its message.
    CollectUiEffect(viewModel.effect) { effect ->
        when (effect) {
            CatalogUiEffect.NavigateToLogin -> onLoginClick()
            is CatalogUiEffect.ShowError -> snackbar.show(effect.message)
        }
    }
    // Retries and events go straight to the ViewModel's methods.
    CatalogScreen(
        title = title,
        state = state,
        products = products,
        markets = markets,
        onRetryMarkets = viewModel::retryMarkets,
        onEvent = viewModel::onEvent,
        onProductClick = onProductClick,
        onBackClick = onNavigateBack,
        onCartClick = onCartClick,
        onContactClick = onContactClick,
        onMarketClick = onMarketClick,
    )
}
