/*
 * Renders the detail view of one order from an OrderDetailUiState and reports user actions back
 * either as OrderDetailUiEvent values or through plain navigation callbacks. OrderDetailScreen
 * chooses between a spinner, an error view and the order content by a fixed priority, and it shows
 * a cancel confirmation sheet whenever the state asks for one. OrderDetailContent builds a single
 * LazyColumn with action buttons, an info card, one row per item, an optional customer note and a
 * cost summary. It reuses InfoRow, SummaryRow and OrderItemRow for the repeated rows. No
 * composable here keeps state of its own, so every label, visibility rule and enabled flag comes
 * from the values passed down.
 */
package co.brivedex.imis.feature.orders.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import co.brivedex.imis.core.config.domain.AdditionalInvoiceCost
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.ImisConfirmBottomSheet
import co.brivedex.imis.core.ui.component.ImisTopAppBar
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.component.PriceText
import co.brivedex.imis.core.ui.component.currencyUnitLabel
import co.brivedex.imis.core.ui.util.toPersianString
import co.brivedex.imis.feature.orders.domain.model.Order
import co.brivedex.imis.feature.orders.domain.model.OrderItem
import co.brivedex.imis.feature.orders.presentation.OrderDetailUiEvent
import co.brivedex.imis.feature.orders.presentation.OrderDetailUiState
import co.brivedex.imis.feature.orders.presentation.OrderTab

/**
 * Stateless entry point for the screen. Cancelling takes two steps: the cancel button sends
 * RequestCancel, and the owner of the state is expected to set showCancelConfirm; the sheet then
 * sends ConfirmCancel or DismissCancelConfirm. Back navigation, tracking and retry are plain
 * callbacks and never go through onEvent.
 */
@Composable
fun OrderDetailScreen(
    state: OrderDetailUiState,
    onEvent: (OrderDetailUiEvent) -> Unit,
    onRetry: () -> Unit,
    onNavigateToTracking: () -> Unit,
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Surface(modifier = modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The title's format argument is the order code with a leading '#', so code 1042 gives
            // "#1042". While no order is loaded, the placeholder is filled without any code.
            ImisTopAppBar(
                title = {
                    Text(
                        stringResource(
                            R.string.order_detail_title,
                            state.order?.code?.let { "#$it" } ?: "",
                        ),
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.common_back))
                    }
                },
            )
            // The branch order matters. isLoading wins over error, and error wins over a loaded
            // order, so a reload shows only the spinner even when an order is already present.
            // When none of the three holds, nothing is drawn below the app bar.
            when {
                state.isLoading -> LoadingBox(modifier = Modifier.fillMaxSize())
                state.error != null -> ErrorView(
                    message = state.error,
                    onRetry = onRetry,
                    modifier = Modifier.fillMaxSize(),
                )
                state.order != null -> {
                    OrderDetailContent(
                        order = state.order,
                        additionalInvoiceCost = state.additionalInvoiceCost,
                        isCancelling = state.isCancelling,
                        isDownloadingInvoice = state.isDownloadingInvoice,
                        onTrackOrder = onNavigateToTracking,
                        onDownloadInvoice = { onEvent(OrderDetailUiEvent.DownloadInvoice) },
                        onCancelOrder = { onEvent(OrderDetailUiEvent.RequestCancel) },
                    )
                }
            }
        }
    }

    // The sheet is placed after the Surface and outside the when, so it depends only on
    // showCancelConfirm and can appear over any of the three branches, including the spinner.
    if (state.showCancelConfirm) {
        ImisConfirmBottomSheet(
            title = stringResource(R.string.orders_cancel_confirm_title),
            body = stringResource(R.string.orders_cancel_confirm_message),
            confirmLabel = stringResource(R.string.orders_cancel_confirm_yes),
            dismissLabel = stringResource(R.string.orders_cancel_confirm_cancel),
            onConfirm = { onEvent(OrderDetailUiEvent.ConfirmCancel) },
            onDismiss = { onEvent(OrderDetailUiEvent.DismissCancelConfirm) },
            isDestructive = true,
        )
    }
}

/**
 * Lays out the loaded order in the order shown on screen. The three action buttons come first,
 * then the info card, the item list, the note card and the price summary. The progress flags only
 * enable buttons and swap labels; they never hide content.
 */
@Composable
private fun OrderDetailContent(
    order: Order,
    additionalInvoiceCost: AdditionalInvoiceCost,
    isCancelling: Boolean,
    isDownloadingInvoice: Boolean,
    onTrackOrder: () -> Unit,
    onDownloadInvoice: () -> Unit,
    onCancelOrder: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The cancel button is left out of the list entirely, not just disabled, when
    // OrderTab.isActiveStatus rejects the status id.
    val showCancel = OrderTab.isActiveStatus(order.orderStatusId)
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = ImisDimens.spacingLg, vertical = ImisDimens.spacingMd),
        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingMd),
    ) {
        item {
            // All three action buttons share one enabled rule: they are off while either a cancel
            // or an invoice download is running. This keeps any of these actions from being
            // started from here while another is still in progress.
            Button(
                onClick = onTrackOrder,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isCancelling && !isDownloadingInvoice,
            ) {
                Text(stringResource(R.string.order_tracking_title))
            }
        }

        item {
            OutlinedButton(
                onClick = onDownloadInvoice,
                modifier = Modifier.fillMaxWidth(),
                enabled = !isCancelling && !isDownloadingInvoice,
            ) {
                // Only the label changes while the invoice downloads. The disabled state comes
                // from the shared enabled rule above.
                Text(
                    stringResource(
                        if (isDownloadingInvoice) {
                            R.string.order_download_invoice_loading
                        } else {
                            R.string.order_download_invoice
                        },
                    ),
                )
            }
        }

        if (showCancel) {
            item {
                OutlinedButton(
                    onClick = onCancelOrder,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isCancelling && !isDownloadingInvoice,
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = ImisColors.brandRed),
                    border = BorderStroke(ImisDimens.borderThin, ImisColors.brandRed),
                ) {
                    Text(stringResource(R.string.order_cancel))
                }
            }
        }

        item {
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = ImisColors.surfaceWhite),
                border = BorderStroke(ImisDimens.borderThin, ImisColors.surfaceOutline),
            ) {
                Column(
                    modifier = Modifier.padding(ImisDimens.spacingMd),
                    verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
                ) {
                    // The status value falls back from statusLabel to the raw status and finally
                    // to a dash, so this row is always shown.
                    InfoRow(
                        label = stringResource(R.string.order_status_label),
                        value = order.statusLabel ?: order.status ?: "—",
                    )
                    // Blank strings count as missing, so an empty address, payment method or
                    // shipping method adds no row at all rather than a row with an empty value.
                    order.addressSummary?.takeIf { it.isNotBlank() }?.let { address ->
                        InfoRow(
                            label = stringResource(R.string.order_address_label),
                            value = address,
                        )
                    }
                    order.createdAt?.takeIf { it.isNotBlank() }?.let { rawDate ->
                        // createdAt holds the date and the time separated by a space
                        val parts = rawDate.split(" ")
                        // split always returns at least one element, so index 0 exists. A
                        // createdAt of "A B" gives the date row "A" and the time row "B"; a value
                        // with no space puts the whole string in the date row and adds no time
                        // row.
                        InfoRow(
                            label = stringResource(R.string.order_date_label),
                            value = parts.getOrElse(0) { rawDate },
                        )
                        // Anything after the second space-separated piece is ignored. A double
                        // space yields an empty second piece, so the time row then shows nothing.
                        if (parts.size > 1) {
                            InfoRow(
                                label = stringResource(R.string.order_time_label),
                                value = parts[1],
                            )
                        }
                    }
                    order.paymentMethod?.takeIf { it.isNotBlank() }?.let { payment ->
                        InfoRow(
                            label = stringResource(R.string.order_payment_method_label),
                            value = payment,
                        )
                    }
                    order.sendingMethodTitle?.takeIf { it.isNotBlank() }?.let { shipping ->
                        InfoRow(
                            label = stringResource(R.string.order_shipping_method_label),
                            value = shipping,
                        )
                    }
                    // isNullOrBlank lets the compiler treat trackingCode as non-null inside this
                    // branch, which is why it can be passed straight to InfoRow.
                    if (!order.trackingCode.isNullOrBlank()) {
                        InfoRow(stringResource(R.string.order_tracking_label), order.trackingCode)
                    }
                    Spacer(modifier = Modifier.height(ImisDimens.spacingSm))
                    // A missing status id is passed as 0.
                    OrderStatusProgress(order.orderStatusId ?: 0, Modifier.fillMaxWidth())
                }
            }
        }

        item {
            Text(
                stringResource(R.string.order_items_section),
                modifier = Modifier.padding(top = ImisDimens.spacingXs),
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.SemiBold,
            )
        }

        // No key is given, so each row is tied to its position in order.items.
        items(order.items) { item ->
            OrderItemRow(item)
        }

        // The note card is added only for a non-blank userDescription; otherwise no list item is
        // emitted for it.
        order.userDescription?.takeIf { it.isNotBlank() }?.let { note ->
            item {
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = ImisColors.surfaceWhite),
                    border = BorderStroke(ImisDimens.borderThin, ImisColors.surfaceOutline),
                ) {
                    Column(modifier = Modifier.padding(ImisDimens.spacingMd)) {
                        Text(
                            stringResource(R.string.order_user_notes_section),
                            style = MaterialTheme.typography.bodySmall,
                            fontWeight = FontWeight.SemiBold,
                            color = ImisColors.brand,
                        )
                        Spacer(modifier = Modifier.height(ImisDimens.spacing6))
                        Text(
                            note,
                            style = MaterialTheme.typography.bodySmall,
                            color = ImisColors.onSurfaceVariant,
                        )
                    }
                }
            }
        }

        item {
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(containerColor = ImisColors.surfaceWhite),
                border = BorderStroke(ImisDimens.borderThin, ImisColors.surfaceOutline),
            ) {
                Column(modifier = Modifier.padding(ImisDimens.spacingMd)) {
                    // This condition matches the row conditions below, so the breakdown block only
                    // appears when it has at least one row. The extra cost is tested with != 0
                    // while the other amounts use > 0, so a negative extra cost shows but a
                    // negative delivery cost does not. For example, a deliveryCost of 5000 with
                    // everything else at zero gives a block with just the shipping row.
                    if (order.loadingCost > 0 || order.deliveryCost > 0 || order.totalDiscount > 0 ||
                        order.tax > 0 || (additionalInvoiceCost.isActive && additionalInvoiceCost.amount != 0L)
                    ) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(ImisDimens.radiusLg))
                                .background(ImisColors.surfaceWhite)
                                .padding(ImisDimens.spacingMd),
                            verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
                        ) {
                            if (order.loadingCost > 0) {
                                SummaryRow(
                                    label = stringResource(R.string.order_loading_cost),
                                    amountTomans = order.loadingCost,
                                )
                            }
                            if (order.deliveryCost > 0) {
                                SummaryRow(
                                    label = stringResource(R.string.order_shipping_cost),
                                    amountTomans = order.deliveryCost,
                                )
                            }
                            if (order.tax > 0) {
                                SummaryRow(
                                    label = stringResource(R.string.order_tax),
                                    amountTomans = order.tax,
                                )
                            }
                            // The discount is passed to PriceText as stored, with no minus sign
                            // added here. Only the orange color sets it apart from the charges.
                            if (order.totalDiscount > 0) {
                                SummaryRow(
                                    label = stringResource(R.string.order_discount),
                                    amountTomans = order.totalDiscount,
                                    labelColor = ImisColors.brandOrange,
                                    valueColor = ImisColors.brandOrange,
                                )
                            }
                            // A null or blank configured title falls back to the generic
                            // additional-cost string. The amount itself always comes from the
                            // configuration, not from the order.
                            if (additionalInvoiceCost.isActive && additionalInvoiceCost.amount != 0L) {
                                SummaryRow(
                                    label = additionalInvoiceCost.title
                                        ?.takeIf { it.isNotBlank() }
                                        ?: stringResource(R.string.order_additional_invoice_cost),
                                    amountTomans = additionalInvoiceCost.amount,
                                )
                            }
                        }
                    }
                    // The total row is always shown and displays order.payable directly. It is not
                    // the sum of the rows above, so it can differ from them if the order data
                    // does.
                    Spacer(modifier = Modifier.height(ImisDimens.spacingMd))
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(ImisDimens.radiusLg))
                            .background(ImisColors.surfaceWhite)
                            .padding(ImisDimens.spacingMd),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            stringResource(R.string.order_total),
                            style = MaterialTheme.typography.bodyMedium,
                            fontWeight = FontWeight.SemiBold,
                        )
                        PriceText(
                            amountTomans = order.payable,
                            unitLabel = currencyUnitLabel(),
                            style = MaterialTheme.typography.bodyMedium,
                            color = ImisColors.brandGreen,
                        )
                    }
                }
            }
        }
    }
}

/**
 * One card per order line, with the title and variety on the left and the quantity and line total
 * aligned to the end. The left column takes the leftover width through weight, so a long title
 * wraps instead of pushing the price off the card.
 */
@Composable
private fun OrderItemRow(
    item: OrderItem,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = ImisColors.surfaceWhite),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(ImisDimens.spacingMd),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
        ) {
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = ImisDimens.spacingSm),
            ) {
                // A missing title falls back to a generic product label built from productId in
                // Persian digits. A null productId is shown as 0.
                Text(
                    item.title ?: stringResource(
                        R.string.order_product_fallback,
                        (item.productId ?: 0).toPersianString(),
                    ),
                    style = MaterialTheme.typography.bodyMedium,
                )
                // The variety line is skipped only when the value is null. A blank string still
                // adds an empty Text.
                item.varietyAttributeValue?.let { variety ->
                    Text(
                        variety,
                        style = MaterialTheme.typography.bodySmall,
                        color = ImisColors.onSurfaceVariant,
                    )
                }
            }
            Column(horizontalAlignment = Alignment.End) {
                // The count is interpolated as is, in default digits. Unlike the fallback title,
                // it is not converted with toPersianString.
                Text(
                    "× ${item.count}",
                    style = MaterialTheme.typography.bodySmall,
                    color = ImisColors.onSurfaceVariant,
                )
                // Line total is unit price times count, e.g. 12000 × 3 = 36000. It is an amount
                // of money, so it takes currencyUnitLabel(), not the item's unit of sale.
                PriceText(
                    amountTomans = item.finalPrice * item.count,
                    unitLabel = currencyUnitLabel(),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
}

/**
 * A label and value pair pushed to opposite edges, with a muted small label and a medium-sized
 * value. It is used for every field in the order info card.
 */
@Composable
private fun InfoRow(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodySmall,
            color = ImisColors.onSurfaceVariant,
        )
        Text(
            text = value,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * A cost line formatted by PriceText with the currency unit, used for each charge in the
 * breakdown. modifier comes first, so callers pass label and amountTomans by name. Label and value
 * colors default to muted and heading colors, and the discount row overrides both.
 */
@Composable
private fun SummaryRow(
    modifier: Modifier = Modifier,
    label: String,
    amountTomans: Long,
    labelColor: Color = ImisColors.onSurfaceVariant,
    valueColor: Color = ImisColors.textH1,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodySmall,
            color = labelColor,
        )
        PriceText(
            amountTomans = amountTomans,
            unitLabel = currencyUnitLabel(),
            style = MaterialTheme.typography.bodySmall,
            color = valueColor,
        )
    }
}
