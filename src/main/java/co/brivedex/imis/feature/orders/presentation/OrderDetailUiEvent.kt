/*
 * User actions for the order detail screen: loading an order, downloading its invoice, and
 * cancelling it.
 */
package co.brivedex.imis.feature.orders.presentation

import androidx.compose.runtime.Stable

@Stable
sealed interface OrderDetailUiEvent {

    /**
     * The only event with a payload, the order id.
     */
    @Stable
    data class Load(val orderId: Int) : OrderDetailUiEvent

    @Stable
    data object DownloadInvoice : OrderDetailUiEvent

    @Stable
    data object RequestCancel : OrderDetailUiEvent

    @Stable
    data object DismissCancelConfirm : OrderDetailUiEvent

    @Stable
    data object ConfirmCancel : OrderDetailUiEvent

    @Stable
    data object DismissError : OrderDetailUiEvent
}
