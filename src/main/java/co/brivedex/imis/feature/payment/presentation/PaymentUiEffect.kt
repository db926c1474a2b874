/*
 * One-shot actions the screen runs for the payment view model: showing an error, opening the
 * gateway's page, or going to an order or the orders.
 */
package co.brivedex.imis.feature.payment.presentation

sealed interface PaymentUiEffect {
    data class ShowError(val message: String) : PaymentUiEffect

    /** Open the bank gateway's page, where the user pays. */
    data class OpenPaymentGateway(val url: String) : PaymentUiEffect

    data class NavigateToOrderDetail(val orderId: Int) : PaymentUiEffect

    data object NavigateToOrders : PaymentUiEffect
}
