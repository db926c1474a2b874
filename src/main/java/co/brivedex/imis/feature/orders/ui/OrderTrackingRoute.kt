/*
 * Shows an automatic-status tracking screen for one order, built on the shared order-detail view
 * model. The route collects the view model's state and loads the order whenever `orderId` changes.
 * It sends one-shot effects to the snackbar or back navigation, and shows a loading, error or
 * content body. The content keeps its own `remainingMs` countdown, derived from the order's
 * automatic-change time and the wall clock. It draws an optional map, a clickable status card with
 * the countdown, and a step indicator driven by the order's status id.
 */
package co.brivedex.imis.feature.orders.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.ImisTopAppBar
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.component.LocalCartAddressMapActive
import co.brivedex.imis.core.ui.component.LocalNeshanEnabled
import co.brivedex.imis.core.ui.component.NeshanMapMarkerItem
import co.brivedex.imis.core.ui.component.NeshanMarkersMap
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.orders.domain.model.Order
import co.brivedex.imis.feature.orders.presentation.OrderDetailUiEffect
import co.brivedex.imis.feature.orders.presentation.OrderDetailViewModel
import kotlinx.coroutines.delay

/**
 * Order automatic-status tracking:
 * - a Neshan map plotting the order's **market** marker plus, when the cart address map is active,
 *   its **destination** marker (the delivery address);
 * - a live countdown to the auto status change (`automaticChangeStatusTimeMs`), ticking down second
 *   by second, plus a tracking card showing the status and the **4-step lifecycle** (confirmed /
 *   registered / shipping / delivered).
 *
 * Loads via the shared [OrderDetailViewModel] (detail endpoint).
 */
@Composable
fun OrderTrackingRoute(
    orderId: Int,
    neshanApiKey: String,
    onNavigateToOrderDetail: (Int) -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: OrderDetailViewModel = hiltViewModel(),
) {
    // Each new state emission recomposes this route, which re-evaluates the `when` below.
    val state by viewModel.state.collectAsState()
    val snackbar = LocalImisSnackbar.current
    // Keyed on `orderId`, so the load runs on first composition and again only when the id
    // changes, not on every recomposition.
    LaunchedEffect(orderId) { viewModel.load(orderId) }
    // Effects are collected separately from state, so a message or navigation fires once instead
    // of repeating on recomposition.
    CollectUiEffect(viewModel.effect) { effect ->
        when (effect) {
            is OrderDetailUiEffect.ShowMessage -> snackbar.show(effect.message)
            is OrderDetailUiEffect.ShowError -> snackbar.showLong(effect.message)
            // Back navigation from the view model uses the same callback as the app bar arrow.
            OrderDetailUiEffect.NavigateBack -> onNavigateBack()
            is OrderDetailUiEffect.OpenInvoicePdf -> Unit
        }
    }
    Surface(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            ImisTopAppBar(
                title = { Text(stringResource(R.string.order_tracking_title)) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.common_back))
                    }
                },
            )
            // Branch order matters: loading hides everything else, and the error view appears only
            // when no order is loaded. If an error arrives while an order is already loaded, the
            // order stays on screen. When none of the three conditions holds, only the app bar is
            // shown.
            when {
                state.isLoading -> LoadingBox(modifier = Modifier.fillMaxSize())
                // `state` is a delegated property, so no smart cast is possible and `!!` relies on
                // the null check in this same condition.
                state.error != null && state.order == null -> ErrorView(
                    message = state.error!!,
                    onRetry = { viewModel.load(orderId) },
                    modifier = Modifier.fillMaxSize(),
                )
                state.order != null -> OrderTrackingContent(
                    order = state.order!!,
                    onOrderDetailClick = { onNavigateToOrderDetail(state.order!!.id) },
                )
            }
        }
    }
}

/** The loaded tracking view: the Neshan map, the status card, and the 4-step lifecycle. */
@Composable
private fun OrderTrackingContent(order: Order, onOrderDetailClick: () -> Unit, modifier: Modifier = Modifier) {
    // A null automatic-change time becomes 0, and 0 turns off both the ticking effect and the
    // countdown text below.
    val initialMs = order.automaticChangeStatusTimeMs ?: 0L
    // Seeded from the order once it loads, then ticks down locally each second.
    var remainingMs by remember(order.id) { mutableStateOf(initialMs) }
    if (initialMs > 0L) {
        // Because the key is `order.id`, reloading the same order does not restart the loop. Since
        // `remember` is also keyed on the id, a changed `initialMs` for that id does not reseed
        // `remainingMs` either.
        LaunchedEffect(order.id) {
            val start = System.currentTimeMillis()
            while (remainingMs > 0L) {
                delay(1_000)
                // The remaining time is computed from real elapsed time rather than by subtracting
                // 1000 each pass, so delay jitter does not add up. For example, with `initialMs`
                // 5000 and 1003 ms elapsed, the result is 3997. `coerceAtLeast` pins it at 0,
                // which ends the loop.
                remainingMs = (initialMs - (System.currentTimeMillis() - start)).coerceAtLeast(0L)
            }
        }
    }
    Column(modifier = modifier.fillMaxSize()) {
        val marketLat = order.marketLat
        val marketLng = order.marketLng
        // Neshan map with the market pin plus, when the cart address map is active, the delivery-address pin.
        if (LocalNeshanEnabled.current && marketLat != null && marketLng != null) {
            // This composition local is read outside `remember` so that it can serve as one of the
            // keys below.
            val cartAddressMapActive = LocalCartAddressMapActive.current
            // The marker list is rebuilt only when the order, a coordinate or the address-map flag
            // changes, so the map does not receive a new list on every recomposition.
            val markers = remember(
                order.id,
                marketLat,
                marketLng,
                order.addressLat,
                order.addressLng,
                cartAddressMapActive,
            ) {
                buildList {
                    // The market marker is always first. A null market title becomes an empty
                    // label.
                    add(NeshanMapMarkerItem(MARKET_MARKER_ID, marketLat, marketLng, order.marketTitle.orEmpty()))
                    val addressLat = order.addressLat
                    val addressLng = order.addressLng
                    // The destination pin needs the flag and both address coordinates; if either
                    // coordinate is missing, only the market pin is shown.
                    if (cartAddressMapActive && addressLat != null && addressLng != null) {
                        add(NeshanMapMarkerItem(DESTINATION_MARKER_ID, addressLat, addressLng, order.addressSummary.orEmpty()))
                    }
                }
            }
            // `clip` comes after `padding`, so the rounded corners apply to the map area inside
            // the padding.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(ImisDimens.size260)
                    .padding(horizontal = ImisDimens.spacingLg, vertical = ImisDimens.spacingSm)
                    .clip(RoundedCornerShape(ImisDimens.spacingMd)),
            ) {
                NeshanMarkersMap(markers = markers, modifier = Modifier.fillMaxSize())
            }
        }
        // The whole card and the text button below both call `onOrderDetailClick`.
        Card(
            onClick = onOrderDetailClick,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ImisDimens.spacingLg, vertical = ImisDimens.spacingSm),
            colors = CardDefaults.cardColors(containerColor = ImisColors.surfaceWhite),
            elevation = CardDefaults.cardElevation(defaultElevation = ImisDimens.spacingXs),
            border = BorderStroke(ImisDimens.borderThin, ImisColors.surfaceOutline),
        ) {
            Column(modifier = Modifier.padding(ImisDimens.spacingLg)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = order.statusLabel ?: order.status ?: stringResource(R.string.orders_default_status),
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    TextButton(onClick = onOrderDetailClick) {
                        Text(stringResource(R.string.order_tracking_view_detail))
                    }
                }
                // The countdown row appears only when the order had a positive initial time. Once
                // that time reaches 0, the row stays and shows the ended text.
                if (initialMs > 0L) {
                    // For example, 3_723_000 ms gives 1 h, 2 min and 3 s, shown as "01:02:03".
                    // Hours are not wrapped at 24, so 90_000_000 ms shows "25:00:00". Integer
                    // division floors the values, so 3997 ms shows "00:00:03".
                    val hours = remainingMs / 3_600_000L
                    val minutes = (remainingMs % 3_600_000L) / 60_000L
                    val seconds = (remainingMs % 60_000L) / 1_000L
                    // The formatted string uses `String.format` with the default locale.
                    val countdown = if (remainingMs > 0L) "%02d:%02d:%02d".format(hours, minutes, seconds) else stringResource(R.string.order_tracking_ended)
                    Text(
                        text = countdown,
                        modifier = Modifier.padding(vertical = ImisDimens.spacingXs),
                        color = ImisColors.brandOrange,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                Spacer(modifier = Modifier.height(ImisDimens.spacingMd))
                // A missing status id is treated as step 1, so the first step is always drawn
                // active.
                TrackingSteps(currentStep = order.orderStatusId ?: 1)
            }
        }
    }
}

/**
 * Renders the 4-step order-lifecycle indicator. Steps where `id <= currentStep` are tinted active;
 * the rest use the muted outline color.
 *
 * @param currentStep the order's current status id (1=confirmed, 2=registered, 3=shipping, 4=delivered).
 */
@Composable
private fun TrackingSteps(currentStep: Int, modifier: Modifier = Modifier) {
    // Step ids 1 to 4 are compared directly against `currentStep`. An id of 0 or lower leaves all
    // steps muted, and an id above 4 lights them all.
    val steps = listOf(
        TrackingStep(1, stringResource(R.string.order_step_confirmed), Icons.Default.CheckCircle),
        TrackingStep(2, stringResource(R.string.order_step_registered), Icons.Default.Edit),
        TrackingStep(3, stringResource(R.string.order_step_shipping), Icons.Default.LocalShipping),
        TrackingStep(4, stringResource(R.string.order_step_delivered), Icons.Default.Done),
    )
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // `index` is used only to skip the connector after the last step.
        steps.forEachIndexed { index, step ->
            val active = step.id <= currentStep
            // The two theme colors are read into locals once per step and reused by the circle,
            // icon, label and connector.
            val brand = ImisColors.brand
            val surfaceOutline = ImisColors.surfaceOutline
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // An active step gets a solid brand circle with a white icon. An inactive step
                // gets a 20%-alpha outline circle with an outline-tinted icon.
                Box(
                    modifier = Modifier
                        .size(ImisDimens.spacing40)
                        .clip(CircleShape)
                        .background(if (active) brand else surfaceOutline.copy(alpha = 0.2f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        imageVector = step.icon,
                        contentDescription = step.label,
                        modifier = Modifier.size(ImisDimens.spacingXl),
                        tint = if (active) ImisColors.surfaceWhite else surfaceOutline,
                    )
                }
                Spacer(modifier = Modifier.height(ImisDimens.spacingXs))
                Text(
                    text = step.label,
                    color = if (active) brand else surfaceOutline,
                    style = MaterialTheme.typography.labelSmall,
                )
            }
            // Connector line to the next step; muted until the order has moved past this step.
            if (index < steps.size - 1) {
                // For example, with `currentStep` = 2, the connector after step 1 is brand because
                // 2 > 1, while the connectors after steps 2 and 3 are muted because 2 <= 2 and 2
                // <= 3.
                HorizontalDivider(
                    modifier = Modifier
                        .width(ImisDimens.spacing2xl)
                        .padding(bottom = ImisDimens.spacingXl),
                    thickness = ImisDimens.spacingXxs,
                    color = if (currentStep <= step.id) surfaceOutline.copy(alpha = 0.3f) else brand,
                )
            }
        }
    }
}

/** Neshan marker ids for the tracking map — the market and the delivery destination. */
private const val MARKET_MARKER_ID = 1
/**
 * Distinct from `MARKET_MARKER_ID`, so the map can tell the two pins apart. The destination id is
 * used only when the address pin is added.
 */
private const val DESTINATION_MARKER_ID = 2
