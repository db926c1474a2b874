package co.brivedex.imis.feature.payment.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.cart.domain.model.CartItem
import co.brivedex.imis.feature.payment.data.remote.PaymentApi
import co.brivedex.imis.feature.payment.data.remote.dto.CartTotalsRequestDto
import co.brivedex.imis.feature.payment.data.remote.dto.CheckoutItemDto
import co.brivedex.imis.feature.payment.data.remote.dto.PayOrderRequestDto
import co.brivedex.imis.feature.payment.data.remote.dto.SaveOrderRequestDto
import co.brivedex.imis.feature.payment.domain.model.CartTotals
import co.brivedex.imis.feature.payment.domain.model.OrderPayment
import co.brivedex.imis.feature.payment.domain.model.PaymentVerifyResult
import co.brivedex.imis.feature.payment.domain.model.SavedOrders
import co.brivedex.imis.feature.payment.domain.repository.PaymentRepository

/** Reads the server's loosely typed fields through DefaultPaymentRepositoryKt's toIntOrZero / toTextOrNull. */
class DefaultPaymentRepository(
    private val api: PaymentApi,
    private val safeApiCaller: SafeApiCaller,
) : PaymentRepository {

    override suspend fun previewTotals(
        cartItems: List<CartItem>,
        addressId: Int?,
        discountCode: String?,
        methodId: Int?,
        payType: Int?,
    ): AppResult<CartTotals> =
        safeApiCaller.envelope {
            api.cartTotals(CartTotalsRequestDto(cartItems.map { it.toDto() }, addressId, discountCode, methodId, payType))
        }.map { dto ->
            CartTotals(
                itemsTotal = dto.itemsTotal ?: 0L,
                discount = dto.discount ?: 0L,
                deliveryCost = dto.deliveryCost ?: 0L,
                additionalCost = dto.additionalCost ?: 0L,
                payable = dto.payable ?: 0L,
                suggestedDiscountCode = DefaultPaymentRepositoryKt.toTextOrNull(dto.suggestedDiscountCode),
                suggestedDiscountTitle = DefaultPaymentRepositoryKt.toTextOrNull(dto.suggestedDiscountTitle),
                suggestedDiscountAutoApply = DefaultPaymentRepositoryKt.toIntOrZero(dto.suggestedDiscountAutoApply) == 1,
            )
        }

    override suspend fun saveOrder(
        addressId: Int,
        methodId: Int,
        note: String?,
        deliveryTime: String?,
        discountCode: String?,
        cartItems: List<CartItem>,
    ): AppResult<SavedOrders> =
        safeApiCaller.envelope {
            api.saveOrder(SaveOrderRequestDto(addressId, methodId, deliveryTime, note, discountCode, cartItems.map { it.toDto() }))
        }.map { dto ->
            SavedOrders(dto.orderIds.orEmpty().map { DefaultPaymentRepositoryKt.toIntOrZero(it) }.filter { it > 0 })
        }

    override suspend fun payOrder(orderIds: List<Int>, payType: Int, uniqueCode: String?, callbackUrl: String): AppResult<OrderPayment> =
        safeApiCaller.envelope { api.payOrder(PayOrderRequestDto(orderIds, payType, uniqueCode, callbackUrl)) }
            .map { OrderPayment(DefaultPaymentRepositoryKt.toTextOrNull(it.bankUrl)) }

    override suspend fun verifyPayment(orderId: Int, status: String): AppResult<PaymentVerifyResult> =
        safeApiCaller.envelope { api.verifyPayment(orderId, status) }.map { dto ->
            PaymentVerifyResult(
                orderId = orderId.takeIf { it > 0 },
                status = status,
                message = DefaultPaymentRepositoryKt.toTextOrNull(dto.message),
                trackingCode = DefaultPaymentRepositoryKt.toTextOrNull(dto.trackingCode),
                isSuccess = DefaultPaymentRepositoryKt.toIntOrZero(dto.isSuccess) == 1,
            )
        }

    private fun CartItem.toDto() = CheckoutItemDto(productId, varietyId, count)
}
