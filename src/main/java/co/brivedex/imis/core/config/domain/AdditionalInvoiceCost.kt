package co.brivedex.imis.core.config.domain

/**
 * An extra cost added to every invoice. The default is an inactive cost of 0.
 */
data class AdditionalInvoiceCost(
    val isActive: Boolean = false,
    val title: String? = null,
    val amount: Long = 0L,
)
