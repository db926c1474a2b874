package co.brivedex.imis.feature.payment.data.remote.dto

import co.brivedex.imis.core.network.serialization.LenientNullableLongSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class CheckoutItemDto(
    @SerialName("product_id") val productId: Int,
    @SerialName("variety_id") val varietyId: Int?,
    val count: Int,
)

/** The choices the totals depend on; absent ones are null. */
@Serializable
data class CartTotalsRequestDto(
    val items: List<CheckoutItemDto>,
    @SerialName("address_id") val addressId: Int?,
    @SerialName("discount_code") val discountCode: String?,
    @SerialName("sending_method_id") val sendingMethodId: Int?,
    @SerialName("pay_type") val payType: Int?,
)

@Serializable
data class CartTotalsDto(
    @SerialName("items_total") @Serializable(with = LenientNullableLongSerializer::class) val itemsTotal: Long? = null,
    @Serializable(with = LenientNullableLongSerializer::class) val discount: Long? = null,
    @SerialName("delivery_cost") @Serializable(with = LenientNullableLongSerializer::class) val deliveryCost: Long? = null,
    @SerialName("additional_cost") @Serializable(with = LenientNullableLongSerializer::class) val additionalCost: Long? = null,
    @Serializable(with = LenientNullableLongSerializer::class) val payable: Long? = null,
    @SerialName("suggested_discount_code") val suggestedDiscountCode: JsonElement? = null,
    @SerialName("suggested_discount_title") val suggestedDiscountTitle: JsonElement? = null,
    @SerialName("suggested_discount_auto_apply") val suggestedDiscountAutoApply: JsonElement? = null,
)

@Serializable
data class SaveOrderRequestDto(
    @SerialName("address_id") val addressId: Int,
    @SerialName("sending_method_id") val sendingMethodId: Int,
    @SerialName("delivery_time") val deliveryTime: String?,
    val description: String?,
    @SerialName("discount_code") val discountCode: String?,
    val items: List<CheckoutItemDto>,
)

/** The ids may come as numbers or as text. */
@Serializable
data class SaveOrderResponseDto(@SerialName("order_ids") val orderIds: List<JsonElement>? = null)

@Serializable
data class PayOrderRequestDto(
    @SerialName("order_ids") val orderIds: List<Int>,
    @SerialName("pay_type") val payType: Int,
    @SerialName("unique_code") val uniqueCode: String?,
    @SerialName("callback_url") val callbackUrl: String,
)

@Serializable
data class PayOrderResponseDto(@SerialName("bank_url") val bankUrl: JsonElement? = null)

@Serializable
data class PaymentVerifyDto(
    @SerialName("is_success") val isSuccess: JsonElement? = null,
    val message: JsonElement? = null,
    @SerialName("tracking_code") val trackingCode: JsonElement? = null,
)
