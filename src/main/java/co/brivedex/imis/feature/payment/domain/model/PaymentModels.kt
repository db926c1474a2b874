package co.brivedex.imis.feature.payment.domain.model

/** A way to pay the order (online, at delivery, from the wallet, ...), from the app config. */
data class PaymentType(
    val id: Int,
    val title: String,
    val subtitle: String,
)

/** The bank gateways are the wallet's: the same server list, the same model. */
typealias Bank = co.brivedex.imis.feature.wallet.domain.model.Bank

/**
 * The server's totals for the cart (whole currency units), with the discount code it suggests;
 * [suggestedDiscountAutoApply] asks the app to apply that code itself and lock it.
 */
data class CartTotals(
    val itemsTotal: Long,
    val discount: Long,
    val deliveryCost: Long,
    val additionalCost: Long,
    val payable: Long,
    val suggestedDiscountCode: String?,
    val suggestedDiscountTitle: String?,
    val suggestedDiscountAutoApply: Boolean,
)

/** The orders the server saved for the checkout. */
data class SavedOrders(val orderIds: List<Int>)

/** [bankUrl] is the gateway's page to pay at; blank when the payment is already done. */
data class OrderPayment(val bankUrl: String?)

/** The payment's outcome as the server verified it after the gateway's return. */
data class PaymentVerifyResult(
    val orderId: Int?,
    val status: String,
    val message: String?,
    val trackingCode: String?,
    val isSuccess: Boolean,
)
