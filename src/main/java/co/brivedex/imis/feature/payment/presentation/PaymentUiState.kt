/*
 * Holds the payment screen's state: navigation arguments, payment types, bank choice,
 * discount-code fields, cart totals and loading or gateway flags. Two computed properties turn
 * these fields into enable flags for the apply-discount and pay actions. All fields are vals, so a
 * changed state needs a new instance, such as one made with copy.
 */
package co.brivedex.imis.feature.payment.presentation

import co.brivedex.imis.feature.payment.domain.model.Bank
import co.brivedex.imis.feature.payment.domain.model.CartTotals
import co.brivedex.imis.feature.payment.domain.model.PaymentType
import co.brivedex.imis.feature.payment.domain.model.PaymentTypeIds
import co.brivedex.imis.feature.payment.domain.model.PaymentVerifyResult
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * Defaults give an empty screen with zero IDs, empty lists, nothing selected and no loading, while
 * onlinePayTypeId starts at PaymentTypeIds.ONLINE.
 */
data class PaymentUiState(
    // ── Nav args ─────────────────────────────────────────────
    val addressId    : Int     = 0,
    val methodId     : Int     = 0,
    val deliveryTime : String? = null,
    val note         : String? = null,

    // ── PayTypes ──────────────────────────────────────────────
    val paymentTypes    : ImmutableList<PaymentType> = persistentListOf(),
    val selectedPayTypeId : Int?        = null,

    // ID نوع پرداخت آنلاین
    val onlinePayTypeId: Int = PaymentTypeIds.ONLINE,

    // ── Bank ──────────────────────────────────────────────────
    val banks        : ImmutableList<Bank> = persistentListOf(),
    val selectedBank : Bank?      = null,
    val showBankSheet: Boolean    = false,

    // ── Discount ──────────────────────────────────────────────
    val discountCode         : String  = "",
    val discountCodeTitle    : String  = "",
    val discountCodeLocked   : Boolean = false,
    val discountApplied      : Boolean = false,
    val discountError        : String  = "",
    val isDiscountLoading    : Boolean = false,

    // ── Cart Totals ───────────────────────────────────────────
    val cartTotals       : CartTotals? = null,
    val isTotalsLoading  : Boolean     = false,

    // ── Payment flow ──────────────────────────────────────────
    val isPaymentLoading     : Boolean                = false,
    val isGatewayOpen        : Boolean                = false,
    val paymentResult        : PaymentVerifyResult?   = null,
    val isPageLoading        : Boolean                = false,
    val error                : String?                = null
) {
    /**
     * True only for a non-blank code with no request running that is neither applied nor locked,
     * so a code of only spaces is rejected.
     */
    val isApplyEnabled: Boolean
        get() = discountCode.isNotBlank()
                && !isDiscountLoading
                && !discountApplied
                && !discountCodeLocked

    val isPayEnabled: Boolean
        get() {
            // With no payment type chosen, paying stays disabled whatever the other flags are.
            if (selectedPayTypeId == null) return false
            // پرداخت آنلاین نیاز به انتخاب بانک دارد
            if (selectedPayTypeId == onlinePayTypeId && selectedBank == null) return false
            // Blocks a second payment while one is loading or the gateway is open, so a non-online
            // type with no bank gets here and is enabled once both are false.
            return !isPaymentLoading && !isGatewayOpen
        }
}
