/*
 * Shows markets near the device. AddressLocationPermissionEffect reports the permission result to
 * MarketsLocationViewModel, which fills a state with a locationUnavailable flag and grouped
 * markets. When no position is available, a message and a my-location button replace the list.
 * Each button press bumps a saved counter that recreates the permission effect. Otherwise one
 * LazyColumn shows a map of all markets with coordinates, then each group's title followed by its
 * markets.
 */
package co.brivedex.imis.feature.markets.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.component.NeshanMapMarkerItem
import co.brivedex.imis.core.ui.component.NeshanMarkersMap
import co.brivedex.imis.core.ui.state.LoadStateContent
import co.brivedex.imis.feature.addresses.ui.AddressLocationPermissionEffect
import co.brivedex.imis.feature.markets.presentation.MarketsLocationViewModel

/**
 * The markets near the device: asks for the location permission, then shows the markets around
 * the device's position on the map and as a list by kind of market, nearest first. Without a
 * position, the my-location button asks again.
 */
@Composable
fun MarketsLocationRoute(
    onMarketClick: (Int) -> Unit,
    onBack: () -> Unit,
    viewModel: MarketsLocationViewModel = hiltViewModel(),
) {
    // Collected with the lifecycle, so the state stops updating while the page is hidden.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Kept with rememberSaveable, so the counter survives recreation and the effect is not
    // restarted by a rotation alone.
    var locateRequests by rememberSaveable { mutableIntStateOf(0) }
    // A new key value disposes the effect and composes it afresh, so whatever it does on entry
    // runs again; this is how the my-location button asks again.
    key(locateRequests) {
        AddressLocationPermissionEffect(onPermissionResult = viewModel::onLocationPermissionResult)
    }
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        ImisBackTopAppBar(stringResource(R.string.markets_nearby_title), onBack)
        // return@Column ends the Column's content here, so neither the list nor the map is
        // composed while no position is available.
        if (state.locationUnavailable) {
            Column(
                Modifier.fillMaxSize().padding(ImisDimens.spacingXl),
                verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingLg, Alignment.CenterVertically),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(stringResource(R.string.markets_location_unavailable), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
                // Only bumps the counter; the effect keyed on it does the asking.
                Button(onClick = { locateRequests++ }) { Text(stringResource(R.string.map_picker_my_location)) }
            }
            return@Column
        }
        // Only the grouped markets go through LoadStateContent; retry calls the view model's load.
        LoadStateContent(state.groups, onRetry = viewModel::load) { groups ->
            val markets = groups.flatMap { it.markets }
            LazyColumn(Modifier.fillMaxSize()) {
                item {
                    // The map gets only markets that have both a latitude and a longitude; the !!
                    // operators rely on that filter. Markets come from every group, so a market
                    // listed in two groups gets two markers.
                    NeshanMarkersMap(
                        markers = markets.filter { it.lat != null && it.lng != null }
                            .map { NeshanMapMarkerItem(it.id, it.lat!!, it.lng!!, it.title) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                // The map item is still shown above the empty message.
                if (markets.isEmpty()) item { ImisEmptyText(stringResource(R.string.markets_nearby_empty)) }
                // Group keys get a "group-" prefix to keep them apart from the market keys. Those
                // market keys are shared by all groups, so a market id must not appear in two
                // groups.
                groups.forEach { group ->
                    item(key = "group-${group.id}") {
                        Text(
                            group.title,
                            Modifier.padding(start = ImisDimens.spacingLg, end = ImisDimens.spacingLg, top = ImisDimens.spacingLg),
                            style = MaterialTheme.typography.titleMedium,
                        )
                    }
                    // MarketRow is called without a favourite callback, so no bookmark button
                    // appears here.
                    items(group.markets, key = { it.id }) { market -> MarketRow(market) { onMarketClick(market.id) } }
                }
            }
        }
    }
}
