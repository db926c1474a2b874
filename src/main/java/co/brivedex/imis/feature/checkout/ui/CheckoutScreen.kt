/*
 * Lays out the checkout as separate routes for the items, the address, the address picker, the
 * sending choices and the confirmation. Each route is built on CheckoutStep, a scrolling body
 * above one pinned action button. Every route reads CheckoutViewModel's flows and sends choices
 * back through its select methods, which write to the session store; the routes only read the
 * session and keep no selections of their own. Navigation is left to the callbacks. Each route's
 * button is enabled from what the session and the loaded data already hold, and the confirmation
 * hands the final choices to onPayment.
 */
package co.brivedex.imis.feature.checkout.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.model.address.Address
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.component.PrimaryButton
import co.brivedex.imis.core.ui.component.PriceText
import co.brivedex.imis.core.ui.component.currencyUnitLabel
import co.brivedex.imis.core.ui.state.LoadStateContent
import co.brivedex.imis.core.ui.util.toPersianString
import co.brivedex.imis.feature.cart.domain.model.totalPrice
import co.brivedex.imis.feature.checkout.presentation.CheckoutOption
import co.brivedex.imis.feature.checkout.presentation.CheckoutViewModel

/** The checkout's first step: the cart's items and their total. */
@Composable
fun CheckoutRoute(onBack: () -> Unit, onContinue: () -> Unit, viewModel: CheckoutViewModel = hiltViewModel()) {
    val items by viewModel.items.collectAsStateWithLifecycle()
    // Continue needs the items loaded and non-empty; null, before the cart first emits, keeps it
    // disabled.
    CheckoutStep(onBack, stringResource(R.string.checkout_continue), onContinue, enabled = !items.isNullOrEmpty()) {
        // items is a delegated property and cannot be smart-cast, so this local copy lets the
        // branches below treat it as non-null.
        val lines = items
        when {
            lines == null -> LoadingBox(Modifier.fillMaxWidth())
            lines.isEmpty() -> ImisEmptyText(stringResource(R.string.cart_empty))
            else -> {
                lines.forEach { item ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(Modifier.weight(1f)) {
                            Text(item.title, style = MaterialTheme.typography.bodyMedium, color = ImisColors.textH1)
                            item.varietyTitle?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = ImisColors.onSurfaceVariant) }
                        }
                        // Each line shows the count beside the unit's final price; no per-line
                        // total is computed.
                        Text("${item.count.toPersianString()} ×", style = MaterialTheme.typography.bodySmall)
                        PriceText(item.finalPrice, currencyUnitLabel(), style = MaterialTheme.typography.bodyMedium)
                    }
                }
                SummaryLine(stringResource(R.string.checkout_items_total), lines.totalPrice())
            }
        }
    }
}

/** The address the order goes to, with the ways to change it or add a new one. */
@Composable
fun CheckoutAddressRoute(
    onBack: () -> Unit,
    onPickAddress: () -> Unit,
    onAddAddress: () -> Unit,
    onContinue: () -> Unit,
    viewModel: CheckoutViewModel = hiltViewModel(),
) {
    val session by viewModel.session.collectAsStateWithLifecycle()
    val addresses by viewModel.addresses.collectAsStateWithLifecycle()
    // Addresses load each time this route enters composition, so an address added on another
    // screen appears on return. The load may also pick the first address for the session.
    LaunchedEffect(Unit) { viewModel.loadAddresses() }
    // Continue follows session.addressId alone, and loadAddresses can fill it in.
    CheckoutStep(onBack, stringResource(R.string.checkout_continue), onContinue, enabled = session.addressId != null) {
        Text(stringResource(R.string.checkout_address), style = MaterialTheme.typography.titleMedium)
        LoadStateContent(addresses, onRetry = viewModel::loadAddresses, modifier = Modifier.fillMaxWidth()) { list ->
            val chosen = list.firstOrNull { it.id == session.addressId }
            // An address id that matches nothing in the loaded list shows the no-address text.
            if (chosen == null) ImisEmptyText(stringResource(R.string.checkout_no_address)) else AddressText(chosen)
            // The change button appears only when there is more than one address to choose from.
            if (list.size > 1) OutlinedButton(onPickAddress) { Text(stringResource(R.string.checkout_address_change)) }
        }
        OutlinedButton(onAddAddress) { Text(stringResource(R.string.checkout_address_add)) }
    }
}

/** The user's addresses; a tap chooses one and goes back. */
@Composable
fun CheckoutAddressPickRoute(onBack: () -> Unit, onAddAddress: () -> Unit, viewModel: CheckoutViewModel = hiltViewModel()) {
    val session by viewModel.session.collectAsStateWithLifecycle()
    val addresses by viewModel.addresses.collectAsStateWithLifecycle()
    LaunchedEffect(Unit) { viewModel.loadAddresses() }
    // Here the bottom button adds an address instead of continuing, and it is always enabled.
    CheckoutStep(onBack, stringResource(R.string.checkout_address_add), onAddAddress) {
        LoadStateContent(addresses, onRetry = viewModel::loadAddresses, modifier = Modifier.fillMaxWidth()) { list ->
            list.forEach { address ->
                Row(
                    Modifier.fillMaxWidth().clickable { viewModel.selectAddress(address.id); onBack() },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The row and the radio both select and then go back, so the choice is stored
                    // before onBack runs.
                    RadioButton(address.id == session.addressId, onClick = { viewModel.selectAddress(address.id); onBack() })
                    Column { AddressText(address) }
                }
            }
        }
    }
}

/** The sending method and the delivery time, from the app config. */
@Composable
fun CheckoutSendingRoute(onBack: () -> Unit, onContinue: () -> Unit, viewModel: CheckoutViewModel = hiltViewModel()) {
    val session by viewModel.session.collectAsStateWithLifecycle()
    // optionsChosen is evaluated again on every session change. The button enables once a known
    // method, and a delivery time where any are offered, are stored.
    CheckoutStep(onBack, stringResource(R.string.checkout_continue), onContinue, enabled = viewModel.optionsChosen(session)) {
        Text(stringResource(R.string.checkout_sending_method), style = MaterialTheme.typography.titleMedium)
        OptionList(viewModel.sendingMethods, session.sendingMethodId) { viewModel.selectSendingMethod(it.id) }
        if (viewModel.deliveryTimes.isNotEmpty()) {
            Text(stringResource(R.string.checkout_delivery_time), style = MaterialTheme.typography.titleMedium)
            // Delivery times are stored by title, so the selected id comes from matching the
            // stored title back to an option.
            OptionList(viewModel.deliveryTimes, viewModel.deliveryTimes.firstOrNull { it.title == session.deliveryTime }?.id) {
                viewModel.selectDeliveryTime(it.title)
            }
        }
    }
}

/** The choices to confirm, a note for the order, and the way on to the payment. */
@Composable
fun CheckoutConfirmRoute(
    onBack: () -> Unit,
    onPayment: (addressId: Int, methodId: Int, deliveryTime: String?, note: String?) -> Unit,
    viewModel: CheckoutViewModel = hiltViewModel(),
) {
    val session by viewModel.session.collectAsStateWithLifecycle()
    val items by viewModel.items.collectAsStateWithLifecycle()
    val addresses by viewModel.addresses.collectAsStateWithLifecycle()
    // Addresses are reloaded here as well, only to show the chosen address's text.
    LaunchedEffect(Unit) { viewModel.loadAddresses() }
    // A stored method id with no match among the parsed options gives null, which keeps the button
    // disabled.
    val method = viewModel.sendingMethods.firstOrNull { it.id == session.sendingMethodId }
    val addressId = session.addressId
    // The action checks addressId and method again because it captures nullable values, while
    // enabled already requires both plus a non-empty cart. A blank note is sent as null.
    CheckoutStep(
        onBack,
        stringResource(R.string.checkout_to_payment),
        { if (addressId != null && method != null) onPayment(addressId, method.id, session.deliveryTime, session.note.ifBlank { null }) },
        enabled = addressId != null && method != null && !items.isNullOrEmpty(),
    ) {
        LoadStateContent(addresses, onRetry = viewModel::loadAddresses, modifier = Modifier.fillMaxWidth()) { list ->
            list.firstOrNull { it.id == addressId }?.let { AddressText(it) }
        }
        method?.let { Text("${stringResource(R.string.checkout_sending_method)}: ${it.title}", style = MaterialTheme.typography.bodyMedium) }
        session.deliveryTime?.let { Text("${stringResource(R.string.checkout_delivery_time)}: $it", style = MaterialTheme.typography.bodyMedium) }
        OutlinedTextField(
            value = session.note,
            onValueChange = viewModel::onNoteChange,
            modifier = Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.checkout_note)) },
        )
        // Items total first. The delivery cost follows only when it is above 0, and the config's
        // extra cost only when it is active and above 0, with an empty label when it has no title.
        SummaryLine(stringResource(R.string.checkout_items_total), items.orEmpty().totalPrice())
        method?.takeIf { it.price > 0 }?.let { SummaryLine(stringResource(R.string.checkout_delivery_cost), it.price) }
        viewModel.additionalCost.takeIf { it.isActive && it.amount > 0 }?.let { SummaryLine(it.title.orEmpty(), it.amount) }
    }
}

/** A step of the checkout: its content, scrolling, and the button that leads on. */
@Composable
private fun CheckoutStep(
    onBack: () -> Unit,
    actionLabel: String,
    onAction: () -> Unit,
    enabled: Boolean = true,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The body takes all the height left after the bar and the button through weight(1f), so the
    // button stays at the bottom while the content scrolls.
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        // Every step shows the same checkout title.
        ImisBackTopAppBar(stringResource(R.string.nav_checkout), onBack)
        Column(
            Modifier.weight(1f).fillMaxWidth().verticalScroll(rememberScrollState()).padding(ImisDimens.spacingLg),
            verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
            content = content,
        )
        PrimaryButton(actionLabel, onAction, Modifier.fillMaxWidth().padding(ImisDimens.spacingLg), enabled = enabled)
    }
}

/**
 * The row and the radio both report the option, and a price shows only when above 0.
 */
@Composable
private fun OptionList(options: List<CheckoutOption>, selectedId: Int?, onSelect: (CheckoutOption) -> Unit) {
    options.forEach { option ->
        Row(Modifier.fillMaxWidth().clickable { onSelect(option) }, verticalAlignment = Alignment.CenterVertically) {
            RadioButton(option.id == selectedId, onClick = { onSelect(option) })
            Text(option.title, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
            if (option.price > 0) PriceText(option.price, currencyUnitLabel(), style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * Emits two Texts with no container of its own, so the caller's layout stacks them; inside a Row,
 * as in the picker, it needs a Column around it.
 */
@Composable
private fun AddressText(address: Address) {
    Text(address.title, style = MaterialTheme.typography.bodyMedium, color = ImisColors.textH1)
    Text(address.fullAddress, style = MaterialTheme.typography.bodySmall, color = ImisColors.onSurfaceVariant)
}

/** A label and its amount, on one line of a summary (the payment's totals too). */
@Composable
internal fun SummaryLine(label: String, amount: Long) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The label takes the remaining width, which pushes the amount to the line's end.
        Text(label, Modifier.weight(1f), style = MaterialTheme.typography.bodyMedium)
        PriceText(amount, currencyUnitLabel(), style = MaterialTheme.typography.bodyMedium)
    }
}
