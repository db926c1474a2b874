/*
 * Lays out the search page: a top bar with back and cart actions, the search field bound to
 * state.query, and one body chosen from the state below it. In order, the candidates are nothing
 * for a blank text, a spinner, an error with retry, an empty message, and the markets-and-products
 * grid from the favourites feature. Every action goes out through the callbacks the route
 * supplies.
 */
package co.brivedex.imis.feature.search.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.component.ImisSearchField
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.feature.favorites.ui.MarketsAndProductsGrid
import co.brivedex.imis.feature.search.presentation.SearchUiState

/** The search text, then the markets and the products found for it; a blank text shows nothing. */
@Composable
fun SearchScreen(
    state: SearchUiState,
    onQueryChange: (String) -> Unit,
    onProductClick: (Int) -> Unit,
    onMarketClick: (Int) -> Unit,
    onToggleFavorite: (Int) -> Unit,
    onContactClick: () -> Unit,
    onCartClick: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            ImisBackTopAppBar(stringResource(R.string.nav_search), onBack = onBackClick) {
                IconButton(onClick = onCartClick) {
                    Icon(painterResource(R.drawable.ic_cart), contentDescription = stringResource(R.string.nav_cart))
                }
            }
            ImisSearchField(state.query, onQueryChange, placeholder = stringResource(R.string.search_hint))
            // Order matters: a blank text wins over leftover flags, loading hides results left
            // from the previous query, and an error hides any results. For example, query "tea"
            // with isLoading true shows only the spinner.
            when {
                // Checks isBlank on the raw query, which matches the view model clearing the state
                // when the trimmed text is empty.
                state.query.isBlank() -> Unit
                state.isLoading -> LoadingBox(modifier = Modifier.fillMaxSize())
                // Retry sends the current query back through onQueryChange, which cancels any
                // running search and starts a new one.
                state.error != null -> ErrorView(state.error, onRetry = { onQueryChange(state.query) }, modifier = Modifier.fillMaxSize())
                // The empty message needs both lists to be empty; a single market is enough to
                // show the grid.
                state.products.isEmpty() && state.markets.isEmpty() -> ImisEmptyText(stringResource(R.string.search_empty))
                else -> MarketsAndProductsGrid(
                    state.markets, state.products, onMarketClick, onProductClick, onToggleFavorite, onContactClick,
                    marketsTitle = R.string.nav_markets,
                    productsTitle = R.string.search_products,
                )
            }
        }
    }
}
