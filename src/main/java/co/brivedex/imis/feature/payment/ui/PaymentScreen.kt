/*
 * Two Compose routes share PaymentViewModel: PaymentRoute shows the checkout's payment choices,
 * and PaymentResultRoute shows the verified outcome after the gateway. Both collect the view
 * model's state flow, send PaymentUiEvent values and install PaymentEffects, so errors, the
 * gateway page and navigation run as one-shot effects. The routes keep no state of their own.
 * Every selection, the discount code and the totals come back through state, so the screens only
 * draw what the view model decided.
 */
package co.brivedex.imis.feature.payment.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisBankOption
import co.brivedex.imis.core.ui.component.ImisBankPickerSheet
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.component.PrimaryButton
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.checkout.ui.SummaryLine
import co.brivedex.imis.feature.payment.presentation.PaymentUiEffect
import co.brivedex.imis.feature.payment.presentation.PaymentUiEvent
import co.brivedex.imis.feature.payment.presentation.PaymentViewModel

/** Runs the payment view model's effects: errors in the snackbar, the gateway in the browser, and the way on. */
@Composable
private fun PaymentEffects(viewModel: PaymentViewModel, onOrderDetail: (Int) -> Unit, onOrders: () -> Unit) {
    // Both composition locals are read here, because the effect lambda below runs outside
    // composition and cannot read them itself.
    val snackbar = LocalImisSnackbar.current
    val context = LocalContext.current
    // Handles each effect from the view model's effect flow as it arrives, separately from the
    // state the routes redraw from.
    CollectUiEffect(viewModel.effect) { effect ->
        when (effect) {
            is PaymentUiEffect.ShowError -> snackbar.show(effect.message.ifBlank { context.getString(R.string.error_load_failed) })
            is PaymentUiEffect.OpenPaymentGateway -> try {
                // Hands the gateway URL to whichever app handles ACTION_VIEW. The payment then
                // happens outside this app.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(effect.url)))
            } catch (e: ActivityNotFoundException) {
                // With no app to open the link, startActivity throws ActivityNotFoundException.
                // Catching it keeps the app from crashing and tells the user why nothing opened.
                snackbar.show(context.getString(R.string.wallet_gateway_no_app))
            }
            is PaymentUiEffect.NavigateToOrderDetail -> onOrderDetail(effect.orderId)
            // NavigateToOrders is a data object, so it is matched by equality rather than with is.
            PaymentUiEffect.NavigateToOrders -> onOrders()
        }
    }
}

/**
 * The checkout's payment: the pay type (online through a bank gateway, chosen in the sheet when
 * there are several), a discount code, the server's totals, and pay.
 */
@Composable
fun PaymentRoute(
    addressId: Int,
    methodId: Int,
    deliveryTime: String?,
    note: String?,
    onBack: () -> Unit,
    onOrderDetail: (Int) -> Unit,
    onOrders: () -> Unit,
    viewModel: PaymentViewModel = hiltViewModel(),
) {
    // Lifecycle-aware collection stops the updates while the screen is not at least started.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val onEvent = viewModel::onEvent
    // Keyed on Unit, so Init is sent once each time the route enters composition, not on every
    // recomposition. If the route's arguments change while it is shown, no new Init is sent.
    LaunchedEffect(Unit) { onEvent(PaymentUiEvent.Init(addressId, methodId, deliveryTime, note)) }
    PaymentEffects(viewModel, onOrderDetail, onOrders)
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        ImisBackTopAppBar(stringResource(R.string.payment_title), onBack)
        // The full-page spinner shows only while no pay types have arrived. Once they exist, later
        // loads keep the form on screen.
        if (state.isPageLoading && state.paymentTypes.isEmpty()) {
            LoadingBox(Modifier.fillMaxSize())
            // This return ends only the Column's content lambda, so the top bar stays and the bank
            // sheet check after the Column still runs.
            return@Column
        }
        // weight(1f) gives the scrolling form whatever space is left after the top bar and the pay
        // button, which stays pinned at the bottom.
        Column(
            Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(ImisDimens.spacingLg),
            verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
        ) {
            Text(stringResource(R.string.order_payment_method_label), style = MaterialTheme.typography.titleMedium)
            state.paymentTypes.forEach { type ->
                val select = { onEvent(PaymentUiEvent.PayTypeSelected(type.id)) }
                Row(Modifier.fillMaxWidth().clickable(onClick = select), verticalAlignment = Alignment.CenterVertically) {
                    // Selection is compared by id. If selectedPayTypeId matches none of the types,
                    // no radio button is checked.
                    RadioButton(type.id == state.selectedPayTypeId, onClick = select)
                    Column {
                        Text(type.title, style = MaterialTheme.typography.bodyMedium, color = ImisColors.textH1)
                        if (type.subtitle.isNotBlank()) Text(type.subtitle, style = MaterialTheme.typography.bodySmall, color = ImisColors.onSurfaceVariant)
                    }
                }
            }
            val bank = state.selectedBank
            // The bank row appears only for the online pay type and only once a bank is selected.
            // The change button appears only when there is more than one bank to pick from.
            if (state.selectedPayTypeId == state.onlinePayTypeId && bank != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(stringResource(R.string.payment_bank, bank.title), Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
                    if (state.banks.size > 1) OutlinedButton({ onEvent(PaymentUiEvent.ShowBankSheet) }) { Text(stringResource(R.string.payment_bank_change)) }
                }
            }
            Text(stringResource(R.string.payment_discount_code), style = MaterialTheme.typography.titleMedium)
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm)) {
                // The field is disabled while discountCodeLocked is set. Edits are not kept
                // locally; each one goes to the view model and comes back as state.discountCode.
                OutlinedTextField(
                    value = state.discountCode,
                    onValueChange = { onEvent(PaymentUiEvent.DiscountCodeChanged(it)) },
                    modifier = Modifier.weight(1f),
                    enabled = !state.discountCodeLocked,
                    singleLine = true,
                    isError = state.discountError.isNotBlank(),
                    supportingText = state.discountError.takeIf { it.isNotBlank() }?.let { error -> { Text(error) } },
                )
                // Clear shows only for an applied code the user is allowed to change. A locked
                // code keeps the Apply button instead, still enabled only by isApplyEnabled.
                if (state.discountApplied && !state.discountCodeLocked) {
                    OutlinedButton({ onEvent(PaymentUiEvent.ClearDiscount) }) { Text(stringResource(R.string.payment_discount_clear)) }
                } else {
                    Button({ onEvent(PaymentUiEvent.ApplyDiscount) }, enabled = state.isApplyEnabled) { Text(stringResource(R.string.payment_discount_apply)) }
                }
            }
            if (state.discountApplied && state.discountCodeTitle.isNotBlank()) {
                Text(state.discountCodeTitle, style = MaterialTheme.typography.bodySmall, color = ImisColors.brandGreen)
            }
            if (state.discountCodeLocked) Text(stringResource(R.string.payment_discount_locked), style = MaterialTheme.typography.bodySmall)
            // Totals show only after the server has returned them. Items total and payable always
            // show, while a discount, delivery or additional cost of 0 is hidden. For example,
            // itemsTotal 500000, discount 0, deliveryCost 30000 and additionalCost 0 give three
            // lines: items, delivery and payable.
            state.cartTotals?.let { totals ->
                SummaryLine(stringResource(R.string.checkout_items_total), totals.itemsTotal)
                if (totals.discount > 0) SummaryLine(stringResource(R.string.payment_discount), totals.discount)
                if (totals.deliveryCost > 0) SummaryLine(stringResource(R.string.checkout_delivery_cost), totals.deliveryCost)
                if (totals.additionalCost > 0) SummaryLine(stringResource(R.string.checkout_additional_cost), totals.additionalCost)
                SummaryLine(stringResource(R.string.payment_payable), totals.payable)
            }
        }
        // Sits outside the scrolling column, so the pay button stays visible however long the form
        // gets.
        PrimaryButton(
            stringResource(R.string.payment_pay),
            { onEvent(PaymentUiEvent.Pay) },
            Modifier.fillMaxWidth().padding(ImisDimens.spacingLg),
            enabled = state.isPayEnabled,
            loading = state.isPaymentLoading,
        )
    }
    // Drawn after the Column, so the early return in the loading branch does not stop the sheet
    // from being composed.
    if (state.showBankSheet) {
        ImisBankPickerSheet(
            options = state.banks.map { ImisBankOption(it.uniqueCode, it.title, it.logoUrl) },
            selectedCode = state.selectedBank?.uniqueCode,
            onSelect = { option -> state.banks.firstOrNull { it.uniqueCode == option.uniqueCode }?.let { onEvent(PaymentUiEvent.BankSelected(it)) } },
            onConfirm = { onEvent(PaymentUiEvent.DismissBankSheet) },
            onDismiss = { onEvent(PaymentUiEvent.DismissBankSheet) },
        )
    }
}

/** The gateway's return: the payment is verified, then (paid) the cart is cleared and the order opens. */
@Composable
fun PaymentResultRoute(
    orderIds: List<Int>,
    status: String,
    onOrderDetail: (Int) -> Unit,
    onOrders: () -> Unit,
    viewModel: PaymentViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Keyed on orderIds and status, so verification runs once per gateway return and runs again if
    // either changes. Only the first order id is verified, and an empty list sends id 0.
    LaunchedEffect(orderIds, status) { viewModel.onEvent(PaymentUiEvent.VerifyPayment(orderIds.firstOrNull() ?: 0, status)) }
    PaymentEffects(viewModel, onOrderDetail, onOrders)
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        // Back leads to the orders list, not back to the payment page.
        ImisBackTopAppBar(stringResource(R.string.payment_result_title), onOrders)
        val result = state.paymentResult
        // paymentResult stays null until a verification result is in state, and a spinner fills
        // the page until then.
        if (result == null) {
            LoadingBox(Modifier.fillMaxSize())
            return@Column
        }
        Column(
            Modifier.fillMaxSize().padding(ImisDimens.spacingXl),
            verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingLg, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title and its colour follow the server's isSuccess, not the gateway's status
            // string.
            Text(
                stringResource(if (result.isSuccess) R.string.payment_result_success else R.string.payment_result_failed),
                style = MaterialTheme.typography.titleLarge,
                color = if (result.isSuccess) ImisColors.brandGreen else ImisColors.brandRed,
            )
            // Message and tracking code are each shown only when the server sent them.
            result.message?.let { Text(it, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium) }
            result.trackingCode?.let { Text(stringResource(R.string.payment_result_tracking, it), style = MaterialTheme.typography.bodyMedium) }
            Button(onClick = onOrders) { Text(stringResource(R.string.orders_title)) }
        }
    }
}
