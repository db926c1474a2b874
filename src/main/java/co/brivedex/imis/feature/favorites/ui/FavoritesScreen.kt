/*
 * Draws the favourites page: a top bar, then one of a loading box, an error, empty text, or a grid
 * of markets followed by products. FavoritesScreen picks the branch from FavoritesUiState.
 * MarketsAndProductsGrid is an internal grid that can also carry section headers, which this
 * screen leaves out. Every item is keyed by id, so the grid keeps each item's identity when the
 * list is reloaded after a toggle.
 */
package co.brivedex.imis.feature.favorites.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.model.market.Market
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.feature.favorites.presentation.FavoritesUiState

/** The favourite markets, then the favourite products, each with its bookmark to take it out. */
@Composable
fun FavoritesScreen(
    state: FavoritesUiState,
    onProductClick: (Int) -> Unit,
    onMarketClick: (Int) -> Unit,
    onToggleFavorite: (Int) -> Unit,
    onContactClick: () -> Unit,
    onRetry: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            ImisBackTopAppBar(stringResource(R.string.nav_favorites), onBack = onBackClick)
            // The page counts as empty only when both lists are empty.
            val isEmpty = state.products.isEmpty() && state.markets.isEmpty()
            // The order of branches matters. A reload while lists are already shown keeps showing
            // them instead of the spinner. An error wins over any lists kept from before, so a
            // failed reload shows ErrorView with retry even when old items exist.
            when {
                state.isLoading && isEmpty -> LoadingBox(modifier = Modifier.fillMaxSize())
                state.error != null -> ErrorView(message = state.error, onRetry = onRetry, modifier = Modifier.fillMaxSize())
                isEmpty -> ImisEmptyText(stringResource(R.string.favorites_empty))
                else -> MarketsAndProductsGrid(state.markets, state.products, onMarketClick, onProductClick, onToggleFavorite, onContactClick)
            }
        }
    }
}

/**
 * The markets, each across the grid, then the products with their bookmark; [marketsTitle] and
 * [productsTitle], when given, head their part while it has any.
 */
@Composable
internal fun MarketsAndProductsGrid(
    markets: List<Market>,
    products: List<Product>,
    onMarketClick: (Int) -> Unit,
    onProductClick: (Int) -> Unit,
    onToggleFavorite: (Int) -> Unit,
    onContactClick: () -> Unit,
    marketsTitle: Int? = null,
    productsTitle: Int? = null,
) {
    // GridCells.Adaptive fits as many columns at least ImisDimens.size160 wide as the width allows
    // and shares the leftover space among them.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(ImisDimens.size160),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(ImisDimens.spacingLg),
        horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
    ) {
        if (markets.isNotEmpty()) {
            // A header is added only inside a non-empty section, so an empty section leaves no
            // orphan title.
            marketsTitle?.let { header(it) }
            // Keys carry a prefix so a market and a product with the same id never share a key,
            // which a lazy grid requires to be unique; maxLineSpan makes each market fill a whole
            // row.
            items(markets, key = { "market-${it.id}" }, span = { GridItemSpan(maxLineSpan) }) { market ->
                MarketListItem(market, onClick = { onMarketClick(market.id) })
            }
        }
        if (products.isNotEmpty()) {
            productsTitle?.let { header(it) }
            // Products take one cell each, so several sit side by side, unlike the full-width
            // markets above them.
            items(products, key = { "product-${it.id}" }) { product ->
                FavoriteProductCard(
                    product = product,
                    onClick = { onProductClick(product.id) },
                    onToggleFavorite = { onToggleFavorite(product.id) },
                    onContactClick = onContactClick,
                )
            }
        }
    }
}

/**
 * Adds a full-width section title. Its key is built from the string resource id, so the two
 * section titles in one grid must be different resources.
 */
private fun LazyGridScope.header(title: Int) {
    item(key = "header-$title", span = { GridItemSpan(maxLineSpan) }) {
        Text(stringResource(title), style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
    }
}
