package co.brivedex.imis.feature.search.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.component.ImisTopAppBar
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
            ImisTopAppBar(
                title = { Text(stringResource(R.string.nav_search)) },
                navigationIcon = {
                    IconButton(onClick = onBackClick) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.common_back))
                    }
                },
                actions = {
                    IconButton(onClick = onCartClick) {
                        Icon(painterResource(R.drawable.ic_cart), contentDescription = stringResource(R.string.nav_cart))
                    }
                },
            )
            OutlinedTextField(
                value = state.query,
                onValueChange = onQueryChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ImisDimens.spacingLg, vertical = ImisDimens.spacingSm),
                label = { Text(stringResource(R.string.search_hint)) },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                singleLine = true,
            )
            when {
                state.query.isBlank() -> Unit
                state.isLoading -> LoadingBox(modifier = Modifier.fillMaxSize())
                state.error != null -> ErrorView(state.error, onRetry = { onQueryChange(state.query) }, modifier = Modifier.fillMaxSize())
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
