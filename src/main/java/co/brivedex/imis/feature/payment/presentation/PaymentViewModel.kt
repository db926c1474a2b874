/*
 * Drives the checkout payment screen by keeping one PaymentUiState in a StateFlow and sending
 * one-off PaymentUiEffect values (errors, gateway opening, navigation) through a buffered channel.
 * Every user action enters through onEvent, and Init must come first: it stores the address,
 * method, delivery time and note, loads payment types from the cached app config and the bank
 * list, then requests the first cart totals, which may carry a suggested discount that gets
 * auto-applied and locked. Pay type changes, discount edits and clears request totals again
 * through one shared job, and each new request cancels the previous one. Pay saves the order, then
 * pays it, and either opens the returned bank URL or clears the cart and navigates; VerifyPayment
 * later checks the gateway outcome.
 */
package co.brivedex.imis.feature.payment.presentation

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.config.domain.GetCachedAppConfigUseCase
import co.brivedex.imis.core.config.domain.PaymentMethodOption
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.feature.cart.domain.usecase.ClearCartUseCase
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartItemsUseCase
import co.brivedex.imis.feature.payment.domain.model.CartTotals
import co.brivedex.imis.feature.payment.domain.model.PaymentType
import co.brivedex.imis.feature.payment.domain.model.PaymentTypeIds
import co.brivedex.imis.feature.payment.domain.model.PaymentVerifyResult
import co.brivedex.imis.feature.payment.domain.usecase.ApplyDiscountPreviewUseCase
import co.brivedex.imis.feature.payment.domain.usecase.GetBanksUseCase
import co.brivedex.imis.feature.payment.domain.usecase.GetPaymentResultUseCase
import co.brivedex.imis.feature.payment.domain.usecase.PayOrderUseCase
import co.brivedex.imis.feature.payment.domain.usecase.SaveOrderAtPaymentUseCase
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Context is used only to read string resources for error texts, and deepLinkScheme only to build
 * the callback URL that the payment gateway returns to.
 */
class PaymentViewModel(
    private val context: Context,
    private val getBanksUseCase: GetBanksUseCase,
    private val payOrderUseCase: PayOrderUseCase,
    private val saveOrderUseCase: SaveOrderAtPaymentUseCase,
    private val applyDiscountPreviewUseCase: ApplyDiscountPreviewUseCase,
    private val getPaymentResultUseCase: GetPaymentResultUseCase,
    private val clearCartUseCase: ClearCartUseCase,
    private val observeCartItemsUseCase: ObserveCartItemsUseCase,
    private val getCachedAppConfigUseCase: GetCachedAppConfigUseCase,
    private val deepLinkScheme: String,
) : ViewModel() {

    /**
     * Single source of truth for the screen; every change goes through update with copy, so
     * concurrent coroutines each apply their change to the latest value.
     */
    private val _state = MutableStateFlow(PaymentUiState())
    val state: StateFlow<PaymentUiState> = _state.asStateFlow()

    /**
     * A buffered channel holds effects sent while nothing collects, and receiveAsFlow hands each
     * effect to one collector only, so an error or navigation is not replayed.
     */
    private val _effect = Channel<PaymentUiEffect>(Channel.BUFFERED)
    val effect = _effect.receiveAsFlow()

    /**
     * Holds the latest totals request so fetchCartTotals can cancel it before starting another;
     * applyDiscount runs outside it and is never cancelled here.
     */
    private var cartTotalsJob: Job? = null
    /**
     * Reset on every Init and set when the suggested code is auto-applied, so that code is applied
     * at most once per Init.
     */
    private var didAutoApplySuggestedDiscount = false
    /** Whether the first totals of this Init are still to come; a refresh meanwhile takes their place. */
    private var initialTotalsPending = false

    /**
     * State changes here run at once on the caller's thread; network work is launched in
     * viewModelScope and finishes later.
     */
    fun onEvent(event: PaymentUiEvent) {
        when (event) {
            is PaymentUiEvent.Init -> {
                // Cleared before loading so a new Init may auto-apply the suggested discount
                // again.
                didAutoApplySuggestedDiscount = false
                _state.update {
                    it.copy(
                        addressId = event.addressId,
                        methodId = event.methodId,
                        deliveryTime = event.deliveryTime,
                        note = event.note,
                    )
                }
                // loadPaymentData also resets the selected pay type to null, so the user must
                // choose again after each Init.
                loadPaymentData()
            }

            is PaymentUiEvent.PayTypeSelected -> {
                val previous = _state.value.selectedPayTypeId
                // Choosing the type already selected does nothing, which avoids a needless totals
                // request.
                if (event.id == previous) return

                when (event.id) {
                    // onlinePayTypeId comes from the config or the ONLINE fallback; any other id
                    // takes the plain branch below.
                    _state.value.onlinePayTypeId -> {
                        val banks = _state.value.banks
                        when {
                            // Without banks online payment cannot proceed, so the choice is undone
                            // and an error shown; the return skips the totals refresh.
                            banks.isEmpty() -> {
                                _state.update {
                                    it.copy(
                                        selectedPayTypeId = null,
                                        selectedBank = null,
                                        showBankSheet = false,
                                        isGatewayOpen = false,
                                    )
                                }
                                // onEvent is not suspending, so the send to the channel is
                                // launched as a coroutine.
                                viewModelScope.launch {
                                    _effect.send(
                                        PaymentUiEffect.ShowError(
                                            context.getString(
                                                R.string.payment_gateway_required
                                            )
                                        )
                                    )
                                }
                                return
                            }
                            // With exactly one bank it is chosen directly and no sheet is shown.
                            banks.size == 1 -> {
                                _state.update {
                                    it.copy(
                                        selectedPayTypeId = event.id,
                                        selectedBank = banks.first(),
                                        showBankSheet = false,
                                        isGatewayOpen = false,
                                    )
                                }
                            }
                            else -> {
                                // Keeps the earlier bank if its uniqueCode is still in the list,
                                // else takes the first, and opens the sheet to let the user change
                                // it. Example: banks A and B with B chosen before keeps B; with C
                                // chosen before it becomes A.
                                _state.update {
                                    it.copy(
                                        selectedPayTypeId = event.id,
                                        selectedBank = it.selectedBank
                                            ?.takeIf { selected ->
                                                banks.any { bank ->
                                                    bank.uniqueCode == selected.uniqueCode
                                                }
                                            }
                                            ?: banks.first(),
                                        showBankSheet = true,
                                        isGatewayOpen = false,
                                    )
                                }
                            }
                        }
                    }

                    else -> {
                        // Other types carry no bank, which keeps pay from sending a uniqueCode for
                        // them.
                        _state.update {
                            it.copy(
                                selectedPayTypeId = event.id,
                                selectedBank = null,
                                showBankSheet = false,
                                isGatewayOpen = false,
                            )
                        }
                    }
                }

                // Totals depend on the pay type, so they are fetched again, with the code only
                // when it is applied or locked.
                refreshTotals(activeDiscountCode())
            }

            is PaymentUiEvent.BankSelected -> {
                // The bank is not part of the totals request, so choosing one needs no refresh.
                _state.update {
                    it.copy(
                        selectedBank = event.bank,
                        showBankSheet = false,
                        isGatewayOpen = false,
                    )
                }
            }

            PaymentUiEvent.ShowBankSheet -> {
                _state.update { it.copy(showBankSheet = true) }
            }

            // Closing the sheet with online chosen but no bank undoes the online choice so Pay
            // cannot run without a gateway; any other state just hides the sheet.
            PaymentUiEvent.DismissBankSheet -> {
                _state.update { state ->
                    val isOnlineSelected = state.selectedPayTypeId == state.onlinePayTypeId

                    when {
                        isOnlineSelected && state.selectedBank == null -> {
                            state.copy(
                                selectedPayTypeId = null,
                                showBankSheet = false,
                            )
                        }

                        else -> {
                            state.copy(showBankSheet = false)
                        }
                    }
                }
            }

            is PaymentUiEvent.DiscountCodeChanged -> {
                // A locked (auto-applied) code cannot be edited.
                if (_state.value.discountCodeLocked) return
                // Read before the update below, which sets discountApplied to false.
                val wasApplied = _state.value.discountApplied
                _state.update {
                    it.copy(
                        discountCode = event.value,
                        discountCodeTitle = "",
                        discountApplied = false,
                        discountError = "",
                    )
                }
                // An edited code is no longer applied and will not be sent with the order, so the
                // totals drop its discount until it is applied again.
                if (wasApplied) refreshTotals(discountCode = null)
            }

            PaymentUiEvent.ApplyDiscount -> {
                // Ignored only when the locked code is already applied; a locked code whose
                // preview failed can still be applied again.
                if (_state.value.discountCodeLocked && _state.value.discountApplied) return
                applyDiscount()
            }

            PaymentUiEvent.ClearDiscount -> {
                // A locked code cannot be cleared either.
                if (_state.value.discountCodeLocked) return
                _state.update {
                    it.copy(
                        discountCode = "",
                        discountCodeTitle = "",
                        discountApplied = false,
                        discountError = "",
                    )
                }
                // Totals are fetched without a code even if none was applied, which simply reloads
                // them.
                refreshTotals(discountCode = null)
            }

            PaymentUiEvent.Pay -> pay()
            is PaymentUiEvent.VerifyPayment -> verifyPayment(
                orderId = event.orderId,
                status = event.status,
            )

            // Only clears the error held in state; errors sent as effects are not affected.
            PaymentUiEvent.DismissError -> {
                _state.update { it.copy(error = null) }
            }
        }
    }

    /**
     * Returns the trimmed-or-not code only when it is not blank and is applied or locked. Example:
     * code "X" with locked true and applied false gives "X"; "X" with neither gives null; a blank
     * code always gives null.
     */
    private fun activeDiscountCode(): String? {
        val current = _state.value
        return current.discountCode
            .takeIf { it.isNotBlank() && (current.discountApplied || current.discountCodeLocked) }
    }

    /**
     * Previews the typed code against the current cart; a success replaces the totals and marks
     * the code applied.
     */
    private fun applyDiscount() {
        viewModelScope.launch {
            // The loading flag is set before the blank check, and every path below turns it off
            // again.
            _state.update {
                it.copy(
                    isDiscountLoading = true,
                    discountError = "",
                )
            }

            // Snapshot taken after the flag update; the request uses the pay type chosen at this
            // moment.
            val current = _state.value
            if (current.discountCode.trim().isBlank()) {
                _state.update {
                    it.copy(
                        isDiscountLoading = false,
                    )
                }
                return@launch
            }

            // first takes one snapshot of the cart instead of observing further changes.
            val cartItems = observeCartItemsUseCase().first()

            // An id of 0 counts as unset and is sent as null.
            when (
                val result = applyDiscountPreviewUseCase(
                    cartItems = cartItems,
                    addressId = current.addressId.takeIf { it != 0 },
                    discountCode = current.discountCode.trim(),
                    methodId = current.methodId.takeIf { it != 0 },
                    payType = current.selectedPayTypeId,
                )
            ) {
                is AppResult.Success -> {
                    // Keeps the earlier title when the response carries a blank or missing one.
                    _state.update { state ->
                        state.copy(
                            isDiscountLoading = false,
                            cartTotals = result.data,
                            discountApplied = true,
                            discountError = "",
                            discountCodeTitle = result.data.suggestedDiscountTitle
                                ?.takeIf { it.isNotBlank() }
                                ?: state.discountCodeTitle,
                        )
                    }
                    // These totals are for the pay type the request carried. If another type was
                    // chosen meanwhile, they are fetched again for it with the applied code.
                    if (_state.value.selectedPayTypeId != current.selectedPayTypeId) refreshTotals(current.discountCode.trim())
                }

                is AppResult.Failure -> _state.update {
                    // The typed code stays in the field but is marked not applied; the totals
                    // already shown are left unchanged.
                    it.copy(
                        isDiscountLoading = false,
                        discountApplied = false,
                        discountError = context.getString(
                            R.string.payment_discount_invalid
                        ),
                    )
                }
            }
        }
    }

    /**
     * Previews totals with the given code for the current pay type. On success onSuccess must
     * clear isTotalsLoading; on failure it is cleared here and the old totals stay.
     */
    private fun fetchCartTotals(
        discountCode: String?,
        onSuccess: (CartTotals) -> Unit,
    ) {
        // Cancelling first lets a stale answer from an earlier pay type or code not overwrite a
        // newer request.
        cartTotalsJob?.cancel()
        cartTotalsJob = viewModelScope.launch {
            // Also clears a discount spinner; an applyDiscount still running sets its own flag
            // again when it finishes.
            _state.update { it.copy(isTotalsLoading = true, isDiscountLoading = false) }

            // Read inside the coroutine, so the pay type is the one in state when the request
            // starts.
            val current = _state.value
            val cartItems = observeCartItemsUseCase().first()

            when (
                val result = applyDiscountPreviewUseCase(
                    cartItems = cartItems,
                    addressId = current.addressId.takeIf { it != 0 },
                    discountCode = discountCode,
                    methodId = current.methodId.takeIf { it != 0 },
                    payType = current.selectedPayTypeId,
                )
            ) {
                is AppResult.Success -> {
                    onSuccess(result.data)
                }

                is AppResult.Failure -> {
                    _state.update { it.copy(isTotalsLoading = false) }
                }
            }
        }
    }

    /**
     * Marks the first totals as pending before the request starts, so a refresh sent meanwhile
     * routes its answer to handleInitialTotals.
     */
    private fun loadInitialTotalsAndSuggestedDiscount() {
        initialTotalsPending = true
        fetchCartTotals(
            discountCode = null,
            onSuccess = ::handleInitialTotals,
        )
    }

    /**
     * Stores the first totals and shows any suggested discount. Example: suggested "SAVE" with
     * auto-apply true fills and locks the field and calls applyDiscount; with auto-apply false the
     * code is only shown, neither locked nor applied.
     */
    private fun handleInitialTotals(totals: CartTotals) {
        initialTotalsPending = false
        totals.apply {
            // Missing values become empty strings so the blank checks below treat null and blank
            // alike.
            val suggested = suggestedDiscountCode.orEmpty()
            val title = suggestedDiscountTitle.orEmpty()
            val shouldAutoApply = suggestedDiscountAutoApply && suggested.isNotBlank()

            // A non-blank suggestion replaces the typed code; the lock is only ever turned on here
            // and never off.
            _state.update {
                it.copy(
                    isTotalsLoading = false,
                    cartTotals = totals,
                    discountCode = suggested.ifBlank { it.discountCode },
                    discountCodeTitle = title.ifBlank { it.discountCodeTitle },
                    discountCodeLocked = shouldAutoApply || it.discountCodeLocked,
                )
            }

            // The flag keeps a later run of this handler within the same Init from applying the
            // code a second time.
            if (!didAutoApplySuggestedDiscount && shouldAutoApply) {
                didAutoApplySuggestedDiscount = true
                applyDiscount()
            }
        }
    }

    /**
     * Builds the list of payment types and loads banks, then starts the first totals request; the
     * page loading flag covers both steps.
     */
    private fun loadPaymentData() {
        viewModelScope.launch {
            _state.update { it.copy(isPageLoading = true, error = null) }

            // A null config leaves every method null, so no types are offered and the online id
            // falls back to ONLINE.
            val appConfig = getCachedAppConfigUseCase()
            val paymentMethods = appConfig?.paymentMethods
            // Each option is paired with the type id used when the config has none.
            val paymentTypes = listOf(
                paymentMethods?.onlinePay to PaymentTypeIds.ONLINE,
                paymentMethods?.localPay to PaymentTypeIds.ON_DELIVERY,
                paymentMethods?.walletPay to PaymentTypeIds.WALLET,
                paymentMethods?.checkPay to PaymentTypeIds.CHECK,
                paymentMethods?.installmentPay to PaymentTypeIds.INSTALLMENT,
            ).mapNotNull { (method, fallbackId) ->
                method.toPaymentType(fallbackId)
            }

            // Same id rule as toPaymentType, so the online id matches the id of the online type in
            // the list.
            val onlinePayTypeId = paymentMethods?.onlinePay?.id ?: PaymentTypeIds.ONLINE
            // A failed bank request becomes an empty list, after which choosing online shows the
            // gateway error.
            val banks = when (val result = getBanksUseCase()) {
                is AppResult.Success -> result.data
                is AppResult.Failure -> emptyList()
            }

            // singleOrNull picks a bank only when there is exactly one; with two or more none is
            // preselected.
            _state.update {
                it.copy(
                    isPageLoading = false,
                    paymentTypes = paymentTypes.toImmutableList(),
                    selectedPayTypeId = null,
                    onlinePayTypeId = onlinePayTypeId,
                    banks = banks.toImmutableList(),
                    selectedBank = banks.singleOrNull(),
                    isGatewayOpen = false,
                )
            }
            // Runs after the state update, so the first totals are requested with no pay type
            // chosen.
            loadInitialTotalsAndSuggestedDiscount()
        }
    }

    private fun refreshTotals(discountCode: String?) {
        // A refresh cancels the first request, so while that is pending its answer goes through
        // handleInitialTotals and the suggested discount is still shown.
        fetchCartTotals(
            discountCode = discountCode,
            onSuccess = if (initialTotalsPending) ::handleInitialTotals else ::handleRefreshedTotals,
        )
    }

    /**
     * Replaces only the totals; the discount code, title and lock are left as they are.
     */
    private fun handleRefreshedTotals(totals: CartTotals) {
        _state.update {
            it.copy(
                isTotalsLoading = false,
                cartTotals = totals,
            )
        }
    }

    /**
     * Works on a snapshot taken now; changes made while saving or paying are not seen by this
     * call.
     */
    private fun pay() {
        val current = _state.value
        // Without a chosen pay type nothing happens and no error is shown.
        val payTypeId = current.selectedPayTypeId ?: return
        val isOnlinePayment = payTypeId == current.onlinePayTypeId
        if (isOnlinePayment && current.selectedBank == null) {
            viewModelScope.launch {
                _effect.send(
                    PaymentUiEffect.ShowError(
                        context.getString(R.string.payment_gateway_required)
                    )
                )
            }
            return
        }

        viewModelScope.launch {
            _state.update {
                it.copy(
                    isPaymentLoading = true,
                    error = null,
                )
            }

            // The cart sent with the order is the one present when the coroutine reaches this
            // point.
            val cartItems = observeCartItemsUseCase().first()
            when (
                val saveResult = saveOrderUseCase(
                    addressId = current.addressId,
                    methodId = current.methodId,
                    note = current.note,
                    deliveryTime = current.deliveryTime,
                    discountCode = current.discountCode
                        .takeIf { it.isNotBlank() && current.discountApplied },
                    cartItems = cartItems,
                )
            ) {
                is AppResult.Failure -> {
                    // The error is kept in state and also sent as an effect, so it can be shown
                    // both ways.
                    _state.update {
                        it.copy(
                            isPaymentLoading = false,
                            error = saveResult.error.message,
                        )
                    }
                    _effect.send(
                        PaymentUiEffect.ShowError(
                            saveResult.error.message.orEmpty()
                        )
                    )
                }

                is AppResult.Success -> {
                    // The same order ids are passed to the pay call and, if no gateway is needed,
                    // used for navigation.
                    val orderIds = saveResult.data.orderIds
                    when (
                        val payResult = payOrderUseCase(
                            orderIds = orderIds,
                            payType = payTypeId,
                            uniqueCode = if (isOnlinePayment) {
                                current.selectedBank?.uniqueCode
                            } else {
                                null
                            },
                            callbackUrl = "$deepLinkScheme://payment-result",
                        )
                    ) {
                        is AppResult.Failure -> {
                            _state.update {
                                it.copy(
                                    isPaymentLoading = false,
                                    error = payResult.error.message,
                                )
                            }
                            _effect.send(
                                PaymentUiEffect.ShowError(
                                    payResult.error.message.orEmpty()
                                )
                            )
                        }

                        is AppResult.Success -> {
                            _state.update { it.copy(isPaymentLoading = false) }
                            // A non-blank URL means the user must finish at the gateway; the cart
                            // stays until verifyPayment confirms success.
                            val bankUrl = payResult.data.bankUrl
                            if (!bankUrl.isNullOrBlank()) {
                                _state.update {
                                    it.copy(
                                        isGatewayOpen = true,
                                    )
                                }
                                _effect.send(PaymentUiEffect.OpenPaymentGateway(bankUrl))
                            } else {
                                // Without a gateway URL the payment counts as done: the cart is
                                // cleared and the first order id, or 0 when the list is empty, is
                                // opened.
                                clearCartUseCase()
                                _effect.send(
                                    PaymentUiEffect.NavigateToOrderDetail(
                                        orderIds.firstOrNull() ?: 0
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns a config option into a PaymentType, dropping it when missing, disabled or untitled;
     * the config id wins over typeId. Example: title "  Card " becomes "Card", while a title of
     * only spaces drops the option.
     */
    private fun PaymentMethodOption?.toPaymentType(typeId: Int): PaymentType? {
        if (this == null || !enabled) return null

        val title = title?.trim().orEmpty()
        if (title.isEmpty()) return null

        return PaymentType(
            id = id ?: typeId,
            title = title,
            subtitle = description?.trim().orEmpty(),
        )
    }

    /**
     * Checks the outcome returned by the gateway; isGatewayOpen is cleared first, since the user
     * has come back from it.
     */
    private fun verifyPayment(orderId: Int, status: String) {
        viewModelScope.launch {
            _state.update {
                it.copy(
                    isGatewayOpen = false,
                    isPageLoading = true,
                    error = null,
                )
            }

            when (
                val result = getPaymentResultUseCase(
                    orderId = orderId,
                    status = status,
                )
            ) {
                is AppResult.Success -> {
                    val verificationResult = result.data

                    _state.update {
                        it.copy(
                            isPageLoading = false,
                            paymentResult = verificationResult,
                        )
                    }

                    // Only a successful result clears the cart and navigates; an unsuccessful one
                    // stays in state for the screen to show.
                    if (verificationResult.isSuccess) {
                        clearCartUseCase()
                        navigateAfterSuccessfulPayment(orderId)
                    }
                }

                is AppResult.Failure -> {
                    // On a failed check a local result is built from the given order id and status
                    // and the error message, with an id of 0 or less stored as null.
                    _state.update {
                        it.copy(
                            isPageLoading = false,
                            error = result.error.message,
                            paymentResult = PaymentVerifyResult(
                                orderId.takeIf { id -> id > 0 },
                                status,
                                result.error.message,
                                null,
                                false,
                            ),
                        )
                    }
                }
            }
        }
    }

    /**
     * A positive id opens that order; otherwise the order list is shown. Example: orderId 0 sends
     * NavigateToOrders.
     */
    private suspend fun navigateAfterSuccessfulPayment(orderId: Int) {
        when {
            orderId > 0 -> {
                _effect.send(PaymentUiEffect.NavigateToOrderDetail(orderId))
            }

            else -> {
                _effect.send(PaymentUiEffect.NavigateToOrders)
            }
        }
    }
}
