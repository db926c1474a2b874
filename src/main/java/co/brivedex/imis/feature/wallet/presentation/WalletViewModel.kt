/*
 * Keeps the wallet screen's state in one StateFlow and sends one-off actions (open the gateway,
 * show an error) through a channel. WalletRoute draws the state and calls the handlers back. load
 * fetches the gateways and the wallet together; charge checks the amount and the gateway before
 * asking the repository for the gateway's page.
 */
package co.brivedex.imis.feature.wallet.presentation

import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.ui.state.LoadState
import co.brivedex.imis.core.ui.state.toLoadState
import co.brivedex.imis.feature.wallet.domain.model.Bank
import co.brivedex.imis.feature.wallet.domain.model.Wallet
import co.brivedex.imis.feature.wallet.domain.repository.WalletRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The wallet and the charge sheet: the amount typed (digits only), the gateway chosen (the first
 * at first) and [amountError], why the amount was refused.
 */
data class WalletUiState(
    val wallet: LoadState<Wallet> = LoadState.Loading,
    val banks: List<Bank> = emptyList(),
    val showChargeSheet: Boolean = false,
    val amount: String = "",
    @StringRes val amountError: Int? = null,
    val selectedBankCode: String? = null,
    val isCharging: Boolean = false,
)

sealed interface WalletUiEffect {
    /** Open the gateway's page, where the user pays. */
    data class OpenGateway(val url: String) : WalletUiEffect

    /** The server's reason, or [fallback] when it gave none. */
    data class ShowError(val message: String?, @StringRes val fallback: Int) : WalletUiEffect
}

/**
 * The wallet's balance and transactions, and charging it: an amount above zero is paid at the
 * chosen bank gateway, which sends the user back to [deepLinkScheme]://wallet/result.
 */
class WalletViewModel(
    private val repository: WalletRepository,
    private val deepLinkScheme: String,
) : ViewModel() {
    /**
     * Only this class writes the state, always through update, so concurrent changes to different
     * fields are not lost.
     */
    private val _state = MutableStateFlow(WalletUiState())
    val state: StateFlow<WalletUiState> = _state.asStateFlow()

    /**
     * Buffered, so an effect sent while nothing collects waits in the queue, and each effect is
     * received only once.
     */
    private val _effect = Channel<WalletUiEffect>(Channel.BUFFERED)
    val effect: Flow<WalletUiEffect> = _effect.receiveAsFlow()

    init {
        load()
    }

    /** Loads the wallet and the gateways; failing to load the gateways leaves none. */
    fun load() {
        // Setting Loading first lets a retry show progress; the gateways and the selection keep
        // their old values meanwhile.
        _state.update { it.copy(wallet = LoadState.Loading) }
        viewModelScope.launch {
            // Runs alongside the wallet request; only the wallet's result decides what the screen
            // shows.
            val banks = async { (repository.getBanks() as? AppResult.Success)?.data.orEmpty() }
            val wallet = repository.getWallet().toLoadState()
            val loadedBanks = banks.await()
            // For example, a selection of B with the new list [A, C] becomes A; an empty list
            // leaves null.
            _state.update { state ->
                state.copy(
                    wallet = wallet,
                    banks = loadedBanks,
                    selectedBankCode = state.selectedBankCode?.takeIf { code -> loadedBanks.any { it.uniqueCode == code } }
                        ?: loadedBanks.firstOrNull()?.uniqueCode,
                )
            }
        }
    }

    fun onChargeClick() = _state.update { it.copy(showChargeSheet = true) }

    fun onDismissCharge() = _state.update { it.copy(showChargeSheet = false, amountError = null) }

    /**
     * For example, "1,250a" becomes "1250"; any edit clears the old error.
     */
    fun onAmountChange(text: String) = _state.update { it.copy(amount = text.filter(Char::isDigit), amountError = null) }

    fun onBankSelect(bank: Bank) = _state.update { it.copy(selectedBankCode = bank.uniqueCode) }

    /** Refuses an amount of zero or none, and goes nowhere without a gateway. */
    fun charge() {
        val current = _state.value
        if (current.isCharging) return
        // The text holds digits only, so null means empty text or a value above Long.MAX_VALUE.
        // Both fall to 0 and are refused.
        val amount = current.amount.toLongOrNull() ?: 0L
        if (amount <= 0L) {
            _state.update { it.copy(amountError = R.string.wallet_amount_invalid) }
            return
        }
        val bankCode = current.selectedBankCode
        if (bankCode == null) {
            // Uses trySend because charge does not suspend; the sheet stays open.
            _effect.trySend(WalletUiEffect.ShowError(null, R.string.payment_gateway_required))
            return
        }
        // Set before launching, so a quick second confirm already meets the check above.
        _state.update { it.copy(isCharging = true) }
        viewModelScope.launch {
            val result = repository.charge(amount, bankCode, "$deepLinkScheme://wallet/result")
            _state.update { it.copy(isCharging = false) }
            when {
                // A success with a blank URL falls to the error branch with no server message, so
                // the fallback text shows. Otherwise the sheet closes and the amount clears before
                // the gateway opens.
                result is AppResult.Success && result.data.isNotBlank() -> {
                    _state.update { it.copy(showChargeSheet = false, amount = "") }
                    _effect.send(WalletUiEffect.OpenGateway(result.data))
                }
                else -> _effect.send(WalletUiEffect.ShowError((result as? AppResult.Failure)?.error?.message, R.string.wallet_charge_failed))
            }
        }
    }
}
