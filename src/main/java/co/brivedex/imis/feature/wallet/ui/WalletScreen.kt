/*
 * Compose UI for the wallet, driven by WalletViewModel. WalletRoute reads its state, passes user
 * actions to its handlers and turns its one-off effects into a browser launch or a snackbar. The
 * balance, the charge button and the transactions show only once the wallet has loaded. The charge
 * sheet is drawn whenever the state marks it open, regardless of the load. TransactionRow draws
 * one signed transaction.
 */
package co.brivedex.imis.feature.wallet.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ImisBackTopAppBar
import co.brivedex.imis.core.ui.component.ImisBankOption
import co.brivedex.imis.core.ui.component.ImisBankPickerSheet
import co.brivedex.imis.core.ui.component.ImisEmptyText
import co.brivedex.imis.core.ui.component.PriceText
import co.brivedex.imis.core.ui.component.currencyUnitLabel
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.core.ui.state.LoadStateContent
import co.brivedex.imis.feature.wallet.domain.model.WalletTransaction
import co.brivedex.imis.feature.wallet.presentation.WalletUiEffect
import co.brivedex.imis.feature.wallet.presentation.WalletViewModel

/**
 * The wallet: its balance, the charge button and the transactions. Charging asks for the amount
 * and the bank gateway, then opens the gateway's page in the browser.
 */
@Composable
fun WalletRoute(onBack: () -> Unit, viewModel: WalletViewModel = hiltViewModel()) {
    // Collects only while the screen is at least STARTED, and recomposes on each new state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbar = LocalImisSnackbar.current
    val context = LocalContext.current
    // Each effect is received once from the view model's channel, so a gateway launch or an error
    // is not repeated.
    CollectUiEffect(viewModel.effect) { effect ->
        when (effect) {
            is WalletUiEffect.OpenGateway -> try {
                // The payment happens outside the app, in whatever app handles the URL. The
                // gateway brings the user back through the callback link sent at charge time.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(effect.url)))
            } catch (e: ActivityNotFoundException) {
                // Thrown when no app can open the URL. The user gets a snackbar instead, after the
                // sheet has already closed and the amount has been cleared.
                snackbar.show(context.getString(R.string.wallet_gateway_no_app))
            }
            is WalletUiEffect.ShowError -> snackbar.show(effect.message ?: context.getString(effect.fallback))
        }
    }
    Column(Modifier.fillMaxSize().background(ImisColors.surfaceWhite)) {
        ImisBackTopAppBar(stringResource(R.string.nav_wallet), onBack)
        // Retry calls load, which refetches the gateways as well as the wallet.
        LoadStateContent(state.wallet, onRetry = viewModel::load) { wallet ->
            LazyColumn(Modifier.fillMaxSize()) {
                // One header item holds the balance, the charge button, the section title and,
                // when there are no transactions, the empty text, so all of them scroll with the
                // rows.
                item {
                    Column(
                        Modifier.fillMaxWidth().padding(ImisDimens.spacingLg),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
                    ) {
                        Text(stringResource(R.string.wallet_balance), style = MaterialTheme.typography.bodyMedium, color = ImisColors.onSurfaceVariant)
                        PriceText(wallet.balance, currencyUnitLabel(), style = MaterialTheme.typography.headlineSmall)
                        // Only opens the sheet; nothing is sent until the sheet's confirm calls
                        // charge.
                        Button(onClick = viewModel::onChargeClick, modifier = Modifier.fillMaxWidth()) {
                            Text(stringResource(R.string.wallet_charge))
                        }
                    }
                    Text(
                        stringResource(R.string.wallet_transactions),
                        Modifier.padding(horizontal = ImisDimens.spacingLg),
                        style = MaterialTheme.typography.titleMedium,
                    )
                    if (wallet.transactions.isEmpty()) ImisEmptyText(stringResource(R.string.wallet_no_transactions))
                }
                // Keys must be distinct across the list, since LazyColumn refuses duplicate keys.
                // They let rows keep their identity when a reload changes the list.
                items(wallet.transactions, key = { it.id }) { TransactionRow(it) }
            }
        }
    }
    // Sits outside LoadStateContent, so the sheet can show even while the wallet is loading or has
    // failed.
    if (state.showChargeSheet) {
        // Options come from state.banks, so a failed gateway load gives an empty sheet. A
        // selection maps back to the Bank with the same code, and a code no longer listed is
        // ignored. Confirm is off while a charge runs.
        ImisBankPickerSheet(
            options = state.banks.map { ImisBankOption(it.uniqueCode, it.title, it.logoUrl) },
            selectedCode = state.selectedBankCode,
            onSelect = { option -> state.banks.firstOrNull { it.uniqueCode == option.uniqueCode }?.let(viewModel::onBankSelect) },
            onConfirm = viewModel::charge,
            onDismiss = viewModel::onDismissCharge,
            confirmEnabled = !state.isCharging,
        ) {
            Text(stringResource(R.string.wallet_charge), style = MaterialTheme.typography.titleMedium, color = ImisColors.textH1)
            // Shows state.amount, already stripped to digits, so a typed non-digit vanishes at
            // once. The supporting text exists only while amountError holds a string id.
            OutlinedTextField(
                value = state.amount,
                onValueChange = viewModel::onAmountChange,
                modifier = Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.wallet_amount)) },
                isError = state.amountError != null,
                supportingText = state.amountError?.let { error -> { Text(stringResource(error)) } },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true,
            )
        }
    }
}

/** Money in shows in green with "+", money out in red with "−". */
@Composable
private fun TransactionRow(transaction: WalletTransaction) {
    Row(
        Modifier.fillMaxWidth().padding(horizontal = ImisDimens.spacingLg, vertical = ImisDimens.spacingMd),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingXxs)) {
            Text(transaction.description, style = MaterialTheme.typography.bodyMedium, color = ImisColors.textH1)
            transaction.date?.let { Text(it, style = MaterialTheme.typography.bodySmall, color = ImisColors.textBodyMuted) }
        }
        // Zero counts as incoming, so it shows a green "+". For example, −2500 shows a red "−",
        // and abs then gives 2500, since the sign is drawn on its own.
        val incoming = transaction.amount >= 0
        Text(if (incoming) "+" else "−", color = if (incoming) ImisColors.brandGreen else ImisColors.brandRed)
        PriceText(
            kotlin.math.abs(transaction.amount),
            currencyUnitLabel(),
            style = MaterialTheme.typography.bodyMedium,
            color = if (incoming) ImisColors.brandGreen else ImisColors.brandRed,
        )
    }
    // Emitted after the Row, so every transaction, the last included, has a divider below it.
    HorizontalDivider(color = ImisColors.surfaceOutlineVariant)
}
