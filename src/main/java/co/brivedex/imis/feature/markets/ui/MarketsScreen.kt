/*
 * Draws the list of all markets and the list of featured markets through one private screen. Each
 * route only picks its title and view model, passing that model's load as retry. MarketRow and
 * marketStatusLine are internal, so the location and detail pages reuse them. marketStatusLine
 * joins the optional rating, the open or closed label and the optional distance with " · ".
 * ratingLabel formats with Locale.ROOT so the decimal point is always '.' before it is replaced.
 */
package co.brivedex.imis.feature.markets.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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
import co.brivedex.imis.core.ui.component.ImisFavoriteIcon
import co.brivedex.imis.core.ui.component.LocalFavoritesEnabled
import co.brivedex.imis.core.ui.state.LoadState
import co.brivedex.imis.core.ui.state.LoadStateContent
import co.brivedex.imis.core.ui.util.toPersianNumberString
import co.brivedex.imis.core.ui.util.withPersianDigits
import co.brivedex.imis.feature.markets.presentation.MarketsViewModel
import co.brivedex.imis.feature.markets.presentation.SpecialMarketsViewModel
import java.util.Locale

/** All markets; a tap opens one. */
@Composable
fun MarketsRoute(onMarketClick: (Int) -> Unit, onBack: () -> Unit, viewModel: MarketsViewModel = hiltViewModel()) {
    // Collected with the lifecycle; the state starts from the view model's own first load.
    val state by viewModel.state.collectAsStateWithLifecycle()
    MarketsScreen(stringResource(R.string.nav_markets), state, viewModel::load, onMarketClick, onBack)
}

/** The featured markets; a tap opens one. */
@Composable
fun SpecialMarketsRoute(onMarketClick: (Int) -> Unit, onBack: () -> Unit, viewModel: SpecialMarketsViewModel = hiltViewModel()) {
    // Same as the all-markets route except for the title and the featured-only view model.
    val state by viewModel.state.collectAsStateWithLifecycle()
    MarketsScreen(stringResource(R.string.special_markets_title), state, viewModel::load, onMarketClick, onBack)
}

/**
 * Shared body for both lists; it only draws the state and passes taps out.
 */
@Composable
private fun MarketsScreen(
    title: String,
    state: LoadState<List<Market>>,
    onRetry: () -> Unit,
    onMarketClick: (Int) -> Unit,
    onBack: () -> Unit,
) {
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        ImisBackTopAppBar(title, onBack)
        LoadStateContent(state, onRetry) { markets ->
            if (markets.isEmpty()) ImisEmptyText()
            LazyColumn {
                // Market ids key the rows and must be unique in the list.
                items(markets, key = { it.id }) { market -> MarketRow(market) { onMarketClick(market.id) } }
            }
        }
    }
}

/**
 * A market in a list: logo, title, address, score, open or closed, and the distance when known.
 * With [onToggleFavorite], while favourites are offered, its bookmark mark ([favorite]) toggles it.
 */
@Composable
internal fun MarketRow(market: Market, favorite: Boolean = false, onToggleFavorite: (() -> Unit)? = null, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area also opens the market.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(ImisDimens.spacingLg),
        horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The logo is drawn as a circle of iconButtonXl size.
        ImisAsyncImage(market.logoUrl, market.title, Modifier.size(ImisDimens.iconButtonXl), shape = CircleShape)
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingXxs)) {
            Text(market.title, style = MaterialTheme.typography.titleSmall, color = ImisColors.textH1)
            // The address line is left out when the address is null.
            market.address?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = ImisColors.onSurfaceVariant) }
            // The status line always has the open or closed label. Rating and distance are dropped
            // when null, so a closed market without either shows only the closed label. The
            // distance goes through toLong, which drops any fraction. A rating of 4.0 becomes
            // "4.0" and then "۴٫۰".
            Text(marketStatusLine(market), style = MaterialTheme.typography.bodySmall, color = ImisColors.textBodyMuted)
        }
        // The bookmark shows only when a callback was given and LocalFavoritesEnabled is true;
        // otherwise favorite has no effect.
        if (onToggleFavorite != null && LocalFavoritesEnabled.current) {
            // The icon button takes its own tap, so toggling does not also open the market.
            IconButton(onClick = onToggleFavorite) { ImisFavoriteIcon(favorite) }
        }
    }
    // The divider is a sibling after the Row, outside its click area.
    HorizontalDivider(color = ImisColors.surfaceOutlineVariant)
}

/** For example "★ ۴٫۶ · باز است · ۱٬۲۰۰ متر". */
@Composable
internal fun marketStatusLine(market: Market): String = listOfNotNull(
    market.rating?.let { "★ ${ratingLabel(it)}" },
    stringResource(if (market.isOpen) R.string.market_open else R.string.market_closed),
    market.distanceMeters?.let { stringResource(R.string.market_distance, toPersianNumberString(it.toLong())) },
).joinToString(" · ")

/** One decimal in Persian digits, e.g. 4.6 gives "۴٫۶". */
internal fun ratingLabel(rating: Float): String =
    String.format(Locale.ROOT, "%.1f", rating).replace('.', '٫').withPersianDigits()
