/*
 * Draws a market's page from MarketDetailViewModel's state. One LazyColumn holds a header with the
 * logo, title and status line, optional address and phone rows, and a clickable comments row.
 * After these come a products header and a horizontal row of product cards. Taps are passed out as
 * callbacks: product id, comments, or the whole Market for "see all". MarketDetailRow gives each
 * info row the same title-and-value layout with a divider under it.
 */
package co.brivedex.imis.feature.markets.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.model.market.Market
import co.brivedex.imis.core.ui.component.ImisAsyncImage
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.component.ImisProductCard
import co.brivedex.imis.core.ui.state.LoadState
import co.brivedex.imis.core.ui.state.LoadStateContent
import co.brivedex.imis.core.ui.util.toPersianString
import co.brivedex.imis.feature.catalog.ui.toCardModel
import co.brivedex.imis.feature.markets.presentation.MarketDetailViewModel

/**
 * A market's page: its logo, title, address, phone and score (a tap opens the comments), then
 * its products (a tap opens one; "see all" opens the product list of the market).
 */
@Composable
fun MarketDetailRoute(
    onProductClick: (Int) -> Unit,
    onCommentsClick: () -> Unit,
    onAllProductsClick: (Market) -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: MarketDetailViewModel = hiltViewModel(),
) {
    // Collected with the lifecycle, so it pauses while the page is hidden.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The view model loads once when made; coming back from the comments reads the market again.
    LaunchedEffect(Unit) { if (viewModel.state.value !is LoadState.Loading) viewModel.load() }
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        // The market's title shows only once loaded. While loading or after an error, the bar
        // falls back to the markets label.
        ImisBackTopAppBar((state as? LoadState.Loaded)?.data?.market?.title ?: stringResource(R.string.nav_markets), onNavigateBack)
        // Retry calls the view model's load with no arguments, since the market id comes from the
        // saved route state.
        LoadStateContent(state, onRetry = viewModel::load) { detail ->
            val market = detail.market
            // The header, info rows and products are all items of one vertical list, so the whole
            // page scrolls together; the products scroll sideways in their own LazyRow.
            LazyColumn(Modifier.fillMaxSize()) {
                item {
                    Column(
                        Modifier.fillMaxWidth().padding(ImisDimens.spacingLg),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
                    ) {
                        // The logo is drawn as a circle of size74.
                        ImisAsyncImage(market.logoUrl, market.title, Modifier.size(ImisDimens.size74), shape = CircleShape)
                        Text(market.title, style = MaterialTheme.typography.titleMedium, color = ImisColors.textH1)
                        // Uses the same status line as the market lists: rating, open or closed,
                        // and distance when known.
                        Text(marketStatusLine(market), style = MaterialTheme.typography.bodySmall, color = ImisColors.textBodyMuted)
                    }
                }
                // The address and phone rows are added only when the value is non-null; an empty
                // string still gets a row with an empty value.
                market.address?.let { item { MarketDetailRow(stringResource(R.string.market_address), it) } }
                market.phone?.let { item { MarketDetailRow(stringResource(R.string.market_phone), it) } }
                item {
                    // The title is the comment count, formatted in Persian digits. The value is a
                    // star with the rating, or empty when there is no rating. The click modifier
                    // comes first in the row's modifier chain, so the padding takes taps too; the
                    // divider below does not.
                    MarketDetailRow(
                        stringResource(R.string.product_comments_count, market.commentsCount.toPersianString()),
                        market.rating?.let { "★ ${ratingLabel(it)}" }.orEmpty(),
                        Modifier.clickable(onClick = onCommentsClick),
                    )
                }
                item {
                    // The heading row has start padding larger than end padding, so the "see all"
                    // button sits closer to the edge.
                    Row(
                        Modifier.fillMaxWidth().padding(start = ImisDimens.spacingLg, end = ImisDimens.spacingSm, top = ImisDimens.spacingLg),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // weight(1f) lets the heading take the free width and pushes the button to
                        // the end.
                        Text(stringResource(R.string.market_products), Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                        // "See all" appears only when the market has products, and it hands over
                        // the whole Market rather than its id.
                        if (detail.products.isNotEmpty()) {
                            TextButton(onClick = { onAllProductsClick(market) }) { Text(stringResource(R.string.home_see_all)) }
                        }
                    }
                }
                item {
                    // With no products, the empty text shows and the LazyRow below it has no
                    // cards.
                    if (detail.products.isEmpty()) ImisEmptyText(stringResource(R.string.catalog_empty))
                    LazyRow(
                        contentPadding = PaddingValues(ImisDimens.spacingLg),
                        horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
                    ) {
                        // Product ids must be unique here, as LazyRow keys cannot repeat.
                        items(detail.products, key = { it.id }) { product ->
                            ImisProductCard(model = product.toCardModel(), onClick = { onProductClick(product.id) })
                        }
                    }
                }
            }
        }
    }
}

/** A title with its value beside it. */
@Composable
private fun MarketDetailRow(title: String, value: String, modifier: Modifier = Modifier) {
    // The title keeps its natural width while the value takes the rest through weight(1f), so a
    // long address wraps beside the title instead of pushing it off.
    Row(
        modifier.fillMaxWidth().padding(horizontal = ImisDimens.spacingLg, vertical = ImisDimens.spacingMd),
        horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
    ) {
        Text(title, style = MaterialTheme.typography.bodyMedium, color = ImisColors.onSurfaceVariant)
        Text(value, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium, color = ImisColors.textH1)
    }
    // The divider is emitted after the Row, as its sibling, so the caller's click modifier on the
    // row does not cover it.
    HorizontalDivider(color = ImisColors.surfaceOutlineVariant)
}
