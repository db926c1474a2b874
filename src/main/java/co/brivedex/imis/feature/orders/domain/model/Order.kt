package co.brivedex.imis.feature.orders.domain.model

/**
 * An order of the logged-in user. Amounts are in tomans; [orderStatusId] is 1 confirmed,
 * 2 registered, 3 shipping, 4 delivered; [automaticChangeStatusTimeMs] is the time left until the
 * status changes by itself.
 */
data class Order(
    val id: Int,
    val code: String?,
    val status: String?,
    val statusLabel: String?,
    val orderStatusId: Int?,
    val addressSummary: String?,
    val createdAt: String?,
    val paymentMethod: String?,
    val sendingMethodTitle: String?,
    val trackingCode: String?,
    val items: List<OrderItem>,
    val userDescription: String?,
    val loadingCost: Long,
    val deliveryCost: Long,
    val tax: Long,
    val totalDiscount: Long,
    val payable: Long,
    val automaticChangeStatusTimeMs: Long?,
    val marketLat: Double?,
    val marketLng: Double?,
    val marketTitle: String?,
    val addressLat: Double?,
    val addressLng: Double?,
)

/** One line of an order: [finalPrice] is the price of one, in tomans. */
data class OrderItem(
    val title: String?,
    val productId: Int?,
    val varietyAttributeValue: String?,
    val count: Int,
    val finalPrice: Long,
    val unit: String?,
)
