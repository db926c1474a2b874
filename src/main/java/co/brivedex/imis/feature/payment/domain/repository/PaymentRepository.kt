/*
 * Declares the checkout's server steps in the order they are used: preview the totals for the
 * current choices, save the order, start paying the saved order ids, then verify the gateway's
 * outcome. Every call suspends and returns an AppResult.
 */
package co.brivedex.imis.feature.payment.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.cart.domain.model.CartItem
import co.brivedex.imis.feature.payment.domain.model.CartTotals
import co.brivedex.imis.feature.payment.domain.model.OrderPayment
import co.brivedex.imis.feature.payment.domain.model.PaymentVerifyResult
import co.brivedex.imis.feature.payment.domain.model.SavedOrders

interface PaymentRepository {
    /** The cart's totals for these choices; a code the server refuses is a failure. */
    suspend fun previewTotals(
        cartItems: List<CartItem>,
        addressId: Int?,
        discountCode: String?,
        methodId: Int?,
        payType: Int?,
    ): AppResult<CartTotals>

    suspend fun saveOrder(
        addressId: Int,
        methodId: Int,
        note: String?,
        deliveryTime: String?,
        discountCode: String?,
        cartItems: List<CartItem>,
    ): AppResult<SavedOrders>

    /**
     * The order ids are those from saveOrder's SavedOrders, and callbackUrl is passed through to
     * the server unchanged.
     */
    suspend fun payOrder(orderIds: List<Int>, payType: Int, uniqueCode: String?, callbackUrl: String): AppResult<OrderPayment>

    suspend fun verifyPayment(orderId: Int, status: String): AppResult<PaymentVerifyResult>
}
