/*
 * Draws the preorder products from a LoadState. LoadStateContent receives the retry action and
 * passes the loaded list to the content below. An empty list shows a message instead of a grid.
 * Otherwise the products are laid out as cards in adaptive columns, and a tap reports only the
 * product's id.
 */
package co.brivedex.imis.feature.preorder.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.core.ui.component.ImisProductCard
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.state.LoadState
import co.brivedex.imis.core.ui.state.LoadStateContent
import co.brivedex.imis.feature.catalog.ui.toCardModel

/** The preorder products. */
@Composable
fun PreorderScreen(
    state: LoadState<List<Product>>,
    onProductClick: (Int) -> Unit,
    onRetry: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            ImisBackTopAppBar(stringResource(R.string.preorder_title), onBack = onBackClick)
            LoadStateContent(state, onRetry = onRetry) { products ->
                if (products.isEmpty()) {
                    ImisEmptyText(stringResource(R.string.preorder_empty))
                } else {
                    LazyVerticalGrid(
                        columns = GridCells.Adaptive(ImisDimens.size160),
                        modifier = Modifier.fillMaxSize(),
                        contentPadding = PaddingValues(ImisDimens.spacingLg),
                        horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
                        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
                    ) {
                        // Keying by product id ties each card to its product when the list
                        // changes. The ids must be unique, because lazy grids reject duplicate
                        // keys.
                        items(products, key = { it.id }) { product ->
                            ImisProductCard(product.toCardModel(withPriceOverride = false), onClick = { onProductClick(product.id) })
                        }
                    }
                }
            }
        }
    }
}
