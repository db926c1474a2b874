/*
 * Holds one option per payment kind; any kind not given defaults to a disabled PaymentMethodOption
 * with null fields.
 */
package co.brivedex.imis.core.config.domain

data class PaymentMethods(
    val onlinePay: PaymentMethodOption = PaymentMethodOption(),
    val localPay: PaymentMethodOption = PaymentMethodOption(),
    val walletPay: PaymentMethodOption = PaymentMethodOption(),
    val checkPay: PaymentMethodOption = PaymentMethodOption(),
    val installmentPay: PaymentMethodOption = PaymentMethodOption(),
)
