/*
 * Serializable request and response shapes for the order endpoints. Request fields go out under
 * their Kotlin names, such as pageIndex and basicFilters, while most response fields are renamed
 * from snake_case with SerialName. Every response field except an id defaults to null, and numeric
 * response fields are read through the lenient nullable serializers. As a result, a field the
 * server leaves out does not fail the whole response. The domain Order and OrderItem hold amounts
 * and counts as non-null numbers, so those nulls have to be settled when mapping.
 */
package co.brivedex.imis.feature.orders.data.remote.dto

import co.brivedex.imis.core.network.serialization.LenientNullableIntSerializer
import co.brivedex.imis.core.network.serialization.LenientNullableLongSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** One page of the user's orders; [basicFilters] narrows them by status and search text. */
@Serializable
data class OrderListRequestDto(
    val pageIndex: Int,
    val pageSize: Int,
    val basicFilters: OrderBasicFiltersDto = OrderBasicFiltersDto(),
)

/** A null filter is left out of the request, so it filters nothing. */
@Serializable
data class OrderBasicFiltersDto(
    val statusFilter: OrderStatusFilterDto? = null,
    val search: String? = null,
)

/**
 * Holds order status ids. OrderPagingSource sends the whole list it was given, so several statuses
 * can be asked for in one request.
 */
@Serializable
data class OrderStatusFilterDto(val status: List<Int>)

/**
 * orderid is the wire name exactly as written, since no SerialName renames it.
 */
@Serializable
data class OrderCancellationRequestDto(val orderid: Int)

/** A page of orders with the payable and discount totals of every order the filters match. */
@Serializable
data class OrderListResponseDto(
    val orders: List<OrderDto>? = null,
    @SerialName("total_count") @Serializable(with = LenientNullableIntSerializer::class) val totalCount: Int? = null,
    @SerialName("total_payable_price") @Serializable(with = LenientNullableLongSerializer::class) val totalPayablePrice: Long? = null,
    @SerialName("total_discount") @Serializable(with = LenientNullableLongSerializer::class) val totalDiscount: Long? = null,
)

/**
 * order is null when the server's results carry no order object.
 */
@Serializable
data class OrderDetailResponseDto(val order: OrderDto? = null)

@Serializable
data class OrderStatusesResponseDto(val statuses: List<OrderStatusDto>? = null)

/**
 * id has no default. A status entry without an id fails decoding of the whole statuses response.
 */
@Serializable
data class OrderStatusDto(val id: Int, val title: String? = null)

/** Amounts are in tomans; [automaticChangeStatusTime] is the time left, in ms, until the status changes by itself. */
@Serializable
data class OrderDto(
    val id: Int,
    val code: String? = null,
    val status: String? = null,
    @SerialName("status_label") val statusLabel: String? = null,
    @SerialName("order_status_id") @Serializable(with = LenientNullableIntSerializer::class) val orderStatusId: Int? = null,
    val address: String? = null,
    @SerialName("address_lat") val addressLat: Double? = null,
    @SerialName("address_lng") val addressLng: Double? = null,
    @SerialName("created_at") val createdAt: String? = null,
    @SerialName("payment_method") val paymentMethod: String? = null,
    @SerialName("sending_method_title") val sendingMethodTitle: String? = null,
    @SerialName("tracking_code") val trackingCode: String? = null,
    @SerialName("user_description") val userDescription: String? = null,
    val items: List<OrderItemDto>? = null,
    @SerialName("loading_cost") @Serializable(with = LenientNullableLongSerializer::class) val loadingCost: Long? = null,
    @SerialName("delivery_cost") @Serializable(with = LenientNullableLongSerializer::class) val deliveryCost: Long? = null,
    @Serializable(with = LenientNullableLongSerializer::class) val tax: Long? = null,
    @SerialName("total_discount") @Serializable(with = LenientNullableLongSerializer::class) val totalDiscount: Long? = null,
    @Serializable(with = LenientNullableLongSerializer::class) val payable: Long? = null,
    @SerialName("automatic_change_status_time") @Serializable(with = LenientNullableLongSerializer::class) val automaticChangeStatusTime: Long? = null,
    @SerialName("market_title") val marketTitle: String? = null,
    @SerialName("market_lat") val marketLat: Double? = null,
    @SerialName("market_lng") val marketLng: Double? = null,
)

/**
 * Every field may be absent. OrderItem keeps count and finalPrice as non-null values, so the
 * mapper must supply them when the server leaves them out.
 */
@Serializable
data class OrderItemDto(
    @SerialName("product_id") @Serializable(with = LenientNullableIntSerializer::class) val productId: Int? = null,
    val title: String? = null,
    @SerialName("variety_attribute_value") val varietyAttributeValue: String? = null,
    @Serializable(with = LenientNullableIntSerializer::class) val count: Int? = null,
    @SerialName("final_price") @Serializable(with = LenientNullableLongSerializer::class) val finalPrice: Long? = null,
    val unit: String? = null,
)
