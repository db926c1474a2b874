package co.brivedex.imis.feature.orders.domain.model

/** The payable and discount totals of the orders a status filter matches, in tomans. */
data class OrderSummary(
    val totalPayablePrice: Long,
    val totalDiscount: Long,
)
