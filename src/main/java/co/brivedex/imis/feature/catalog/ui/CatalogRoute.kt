package co.brivedex.imis.feature.catalog.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.catalog.presentation.CatalogUiEffect
import co.brivedex.imis.feature.catalog.presentation.CatalogViewModel

/**
 * The product list a link or a category opens, with its starting filters. A cart change while
 * logged out goes to login; cart errors show as a snackbar. The markets tab's flags are kept in
 * the state for the markets list, which is not part of this screen yet.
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
    LaunchedEffect(viewModel) {
        viewModel.start(
            categoryId, marketId, brandId, tagId, query, sortBy, sortOrder,
            showProductsTab, showMarketsTab, initialTab, showCategoryEmpty,
        )
    }
    val state by viewModel.state.collectAsStateWithLifecycle()
    val products = viewModel.products.collectAsLazyPagingItems()
    val snackbar = LocalImisSnackbar.current
    CollectUiEffect(viewModel.effect) { effect ->
        when (effect) {
            CatalogUiEffect.NavigateToLogin -> onLoginClick()
            is CatalogUiEffect.ShowError -> snackbar.show(effect.message)
        }
    }
    CatalogScreen(
        title = title,
        state = state,
        products = products,
        onEvent = viewModel::onEvent,
        onProductClick = onProductClick,
        onBackClick = onNavigateBack,
        onCartClick = onCartClick,
        onContactClick = onContactClick,
        onMarketClick = onMarketClick,
    )
}
