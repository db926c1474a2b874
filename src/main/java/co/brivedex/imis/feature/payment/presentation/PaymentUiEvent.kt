/*
 * Every user action and route input the payment view model handles. The payment screen sends Init
 * once on entry and the result screen sends VerifyPayment; the other events come from taps and
 * text input.
 */
package co.brivedex.imis.feature.payment.presentation

import co.brivedex.imis.feature.payment.domain.model.Bank

sealed interface PaymentUiEvent {
    /** The checkout's choices from the route; loads pay types, banks and totals. */
    data class Init(val addressId: Int, val methodId: Int, val deliveryTime: String?, val note: String?) : PaymentUiEvent

    /**
     * Carries the pay type's id from the config, not its position in the list.
     */
    data class PayTypeSelected(val id: Int) : PaymentUiEvent

    data class BankSelected(val bank: Bank) : PaymentUiEvent

    data object ShowBankSheet : PaymentUiEvent

    data object DismissBankSheet : PaymentUiEvent

    data class DiscountCodeChanged(val value: String) : PaymentUiEvent

    data object ApplyDiscount : PaymentUiEvent

    data object ClearDiscount : PaymentUiEvent

    data object Pay : PaymentUiEvent

    /** The gateway's return: the order and the status it gave. */
    data class VerifyPayment(val orderId: Int, val status: String) : PaymentUiEvent

    data object DismissError : PaymentUiEvent
}
