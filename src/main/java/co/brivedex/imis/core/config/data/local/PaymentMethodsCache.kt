/*
 * Records which of five payment methods are enabled, with an optional id, title and description
 * for each method.
 */
package co.brivedex.imis.core.config.data.local

import kotlinx.serialization.Serializable

/**
 * Decoding needs onlinePay, localPay and walletPay to be present; every other field has a default,
 * so input that lacks it decodes to false or null instead of failing.
 */
@Serializable
data class PaymentMethodsCache(
    val onlinePay: Boolean,
    val localPay: Boolean,
    val walletPay: Boolean,
    val checkPay: Boolean = false,
    val installmentPay: Boolean = false,
    val onlinePayId: Int? = null,
    val onlinePayTitle: String? = null,
    val onlinePayDescription: String? = null,
    val localPayId: Int? = null,
    val localPayTitle: String? = null,
    val localPayDescription: String? = null,
    val walletPayId: Int? = null,
    val walletPayTitle: String? = null,
    val walletPayDescription: String? = null,
    val checkPayId: Int? = null,
    val checkPayTitle: String? = null,
    val checkPayDescription: String? = null,
    val installmentPayId: Int? = null,
    val installmentPayTitle: String? = null,
    val installmentPayDescription: String? = null,
)
