package co.brivedex.imis.feature.cart.data.remote

import co.brivedex.imis.core.network.serialization.LenientNullableIntSerializer
import co.brivedex.imis.core.network.serialization.LenientNullableLongSerializer
import co.brivedex.imis.feature.cart.domain.model.CartItem
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CartItemDto(
    @SerialName("product_id") val productId: Int = 0,
    @SerialName("variety_id") @Serializable(with = LenientNullableIntSerializer::class) val varietyId: Int? = null,
    val name: String? = null,
    val cover: String? = null,
    @SerialName("variety_title") val varietyTitle: String? = null,
    @Serializable(with = LenientNullableLongSerializer::class) val price: Long? = null,
    @SerialName("final_price") @Serializable(with = LenientNullableLongSerializer::class) val finalPrice: Long? = null,
    @Serializable(with = LenientNullableIntSerializer::class) val count: Int? = null,
    @SerialName("existing_number") @Serializable(with = LenientNullableIntSerializer::class) val existingNumber: Int? = null,
)

@Serializable
data class CartItemRequestDto(
    @SerialName("product_id") val productId: Int,
    @SerialName("variety_id") val varietyId: Int?,
    val count: Int,
)

/** A missing final price falls back to the price; a line without a count is dropped. */
fun CartItemDto.toDomain(): CartItem? {
    /**
     * A count of 0, a negative count or no count at all drops the line, so the cart never holds an
     * empty line.
     */
    val itemCount = count?.takeIf { it > 0 } ?: return null
    /**
     * Example: price 500 with no final_price gives finalPrice 500, and neither gives 0 for both. A
     * blank variety title becomes null. A missing existing_number becomes 0, which CartItem reads
     * as no limit.
     */
    return CartItem(
        productId = productId,
        varietyId = varietyId,
        title = name.orEmpty(),
        imageUrl = cover,
        varietyTitle = varietyTitle?.takeIf { it.isNotBlank() },
        price = price ?: 0L,
        finalPrice = finalPrice ?: price ?: 0L,
        count = itemCount,
        maxCount = existingNumber ?: 0,
    )
}
