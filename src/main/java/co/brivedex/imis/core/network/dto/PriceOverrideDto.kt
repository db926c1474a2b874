package co.brivedex.imis.core.network.dto

import co.brivedex.imis.core.model.product.PriceOverride
import kotlinx.serialization.Serializable

/** The server's `price_override` object: the override's type and the text shown in place of the price. */
@Serializable
data class PriceOverrideDto(
    val type: String? = null,
    val content: String? = null,
)

/** Null when the override is absent or its type is blank. */
fun PriceOverrideDto?.toDomain(): PriceOverride? =
    this?.let { PriceOverride.from(it.type, it.content) }
