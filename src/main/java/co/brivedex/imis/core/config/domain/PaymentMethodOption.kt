/*
 * One payment choice, disabled by default with a null id, title and description.
 */
package co.brivedex.imis.core.config.domain

data class PaymentMethodOption(
    val enabled: Boolean = false,
    val id: Int? = null,
    val title: String? = null,
    val description: String? = null,
)
