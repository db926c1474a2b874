/*
 * Drives an order detail screen: UI events arrive through onEvent, which loads the order, shows or
 * hides a cancel confirmation, cancels the order or downloads its invoice, with each async step
 * run in viewModelScope. Screen data lives in one StateFlow that is changed only by copy inside
 * update. One-shot actions such as errors, messages, opening a PDF and navigating back go through
 * a buffered channel. App config is observed from construction so additionalInvoiceCost stays
 * current, and cancelling or downloading requires a loaded order.
 */
package co.brivedex.imis.feature.orders.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.config.domain.AdditionalInvoiceCost
import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase
import co.brivedex.imis.feature.orders.domain.usecase.CancelOrderUseCase
import co.brivedex.imis.feature.orders.domain.usecase.DownloadOrderInvoiceUseCase
import co.brivedex.imis.feature.orders.domain.usecase.GetOrderDetailUseCase
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OrderDetailViewModel(
    private val getOrderDetailUseCase: GetOrderDetailUseCase,
    private val cancelOrderUseCase: CancelOrderUseCase,
    private val downloadOrderInvoiceUseCase: DownloadOrderInvoiceUseCase,
    observeAppConfigUseCase: ObserveAppConfigUseCase
) : ViewModel() {

    private val _state = MutableStateFlow(OrderDetailUiState())
    val state = _state.asStateFlow()

    /**
     * Effects sent while nothing collects wait in the buffer, and receiveAsFlow hands each effect
     * to a single collector with no replay.
     */
    private val _effect = Channel<OrderDetailUiEffect>(Channel.BUFFERED)
    val effect = _effect.receiveAsFlow()

    init {
        // A null config resets additionalInvoiceCost to a default AdditionalInvoiceCost() rather
        // than keeping the previous value.
        observeAppConfigUseCase()
            .onEach { config ->
                _state.update {
                    it.copy(
                        additionalInvoiceCost = config?.additionalInvoiceCost
                            ?: AdditionalInvoiceCost()
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    fun load(orderId: Int) = onEvent(OrderDetailUiEvent.Load(orderId))

    fun onEvent(event: OrderDetailUiEvent) {
        when (event) {
            is OrderDetailUiEvent.Load -> loadOrder(event.orderId)
            OrderDetailUiEvent.DismissError -> _state.update { it.copy(error = null) }
            OrderDetailUiEvent.RequestCancel -> {
                // While a cancel is in flight, the confirmation dialog is not reopened.
                if (!_state.value.isCancelling)
                    _state.update { it.copy(showCancelConfirm = true) }
            }
            OrderDetailUiEvent.DismissCancelConfirm -> {
                _state.update { it.copy(showCancelConfirm = false) }
            }
            OrderDetailUiEvent.ConfirmCancel -> {
                // Before an order is loaded, confirming returns early and leaves showCancelConfirm
                // unchanged.
                val order = _state.value.order ?: return
                _state.update { it.copy(showCancelConfirm = false) }
                cancelOrder(order.id)
            }
            OrderDetailUiEvent.DownloadInvoice -> {
                val order = _state.value.order ?: return
                downloadInvoice(order.id)
            }
        }
    }

    private fun loadOrder(orderId: Int) {
        viewModelScope.launch {
            // Each load starts its own coroutine, so overlapping loads each write state and the
            // last to finish wins.
            _state.update { it.copy(isLoading = true, error = null) }

            when (val result = getOrderDetailUseCase(orderId)) {
                is AppResult.Success -> {
                    _state.update {
                        it.copy(
                            isLoading = false,
                            order = result.data
                        )
                    }
                }

                is AppResult.Failure -> {
                    // This fallback is used only when the error message is null; a blank message
                    // is kept as is.
                    val message =
                        result.error.message ?: "خطا در دریافت سفارش"

                    _state.update {
                        it.copy(
                            isLoading = false,
                            error = message
                        )
                    }

                    // The error is both kept in state for display and sent once as an effect.
                    _effect.send(OrderDetailUiEffect.ShowError(message))
                }
            }
        }

    }

    private fun downloadInvoice(orderId: Int) {
        // viewModelScope launches on the main dispatcher immediately, so the flag below is set
        // before a second tap reaches this check.
        if (_state.value.isDownloadingInvoice) return

        viewModelScope.launch {
            _state.update { it.copy(isDownloadingInvoice = true) }

            when (val result = downloadOrderInvoiceUseCase(orderId)) {
                is AppResult.Success -> {
                    _effect.send(
                        OrderDetailUiEffect.OpenInvoicePdf(
                            filePath = result.data.absolutePath
                        )
                    )
                }

                is AppResult.Failure -> {
                    _effect.send(
                        OrderDetailUiEffect.ShowError(
                            result.error.message.orEmpty().ifBlank { "دانلود فاکتور ناموفق بود" }
                        )
                    )
                }
            }

            // Runs after either branch, so a failed download does not leave the flag stuck.
            _state.update { it.copy(isDownloadingInvoice = false) }
        }
    }

    private fun cancelOrder(orderId: Int) {
        if (_state.value.isCancelling) return
        viewModelScope.launch {
            _state.update { it.copy(isCancelling = true) }
            when (val result = cancelOrderUseCase(orderId)) {
                is AppResult.Success -> {
                    // Show the server's message only when it has text, then leave the screen
                    result.data?.takeIf { it.isNotBlank() }?.let { message ->
                        _effect.send(OrderDetailUiEffect.ShowMessage(message))
                    }
                    _effect.send(OrderDetailUiEffect.NavigateBack)
                }

                is AppResult.Failure -> {
                    // A failure without a message sends an empty string.
                    _effect.send(OrderDetailUiEffect.ShowError(result.error.message.orEmpty()))
                }
            }
            // This also runs after NavigateBack is sent, clearing the flag even if the screen is
            // leaving.
            _state.update { it.copy(isCancelling = false) }
        }
    }
}
