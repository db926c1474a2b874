/*
 * Domain model for a price text replaced by the server. It is built through from(), so a blank
 * type gives no override at all.
 */
package co.brivedex.imis.core.model.product

/**
 * A product's price text replaced by the server (for example "call for price"): the override's
 * type and the text to show in place of the price.
 */
data class PriceOverride(
    val type: String,
    val content: String?,
) {
    companion object {
        /** Null when the type is missing or blank; a blank content is kept as null. */
        fun from(type: String?, content: String?): PriceOverride? {
            // The type is trimmed: " call " becomes "call", and an all-space type returns null.
            val kind = type?.trim()?.takeIf { it.isNotEmpty() } ?: return null
            return PriceOverride(type = kind, content = content?.takeIf { it.isNotBlank() })
        }
    }
}
