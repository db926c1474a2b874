/*
 * Each use case forwards one call, with its arguments unchanged, to a repository, so the view
 * model depends on single actions. The banks come from the wallet repository and the four checkout
 * steps from PaymentRepository. None of them adds logic, so any rule for totals, saving, paying or
 * verifying lives behind the repositories.
 */
package co.brivedex.imis.feature.payment.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.cart.domain.model.CartItem
import co.brivedex.imis.feature.payment.domain.model.Bank
import co.brivedex.imis.feature.payment.domain.model.CartTotals
import co.brivedex.imis.feature.payment.domain.model.OrderPayment
import co.brivedex.imis.feature.payment.domain.model.PaymentVerifyResult
import co.brivedex.imis.feature.payment.domain.model.SavedOrders
import co.brivedex.imis.feature.payment.domain.repository.PaymentRepository
import co.brivedex.imis.feature.wallet.domain.repository.WalletRepository

/** The bank gateways, as the wallet gets them. */
class GetBanksUseCase(private val walletRepository: WalletRepository) {
    /**
     * Shares the wallet's gateway list, so a change to that list also changes the banks offered at
     * checkout.
     */
    suspend operator fun invoke(): AppResult<List<Bank>> = walletRepository.getBanks()
}

/**
 * It forwards every choice, not only the code, because the totals also depend on the address, the
 * method and the pay type.
 */
class ApplyDiscountPreviewUseCase(private val repository: PaymentRepository) {
    suspend operator fun invoke(
        cartItems: List<CartItem>,
        addressId: Int?,
        discountCode: String?,
        methodId: Int?,
        payType: Int?,
    ): AppResult<CartTotals> = repository.previewTotals(cartItems, addressId, discountCode, methodId, payType)
}

class SaveOrderAtPaymentUseCase(private val repository: PaymentRepository) {
    suspend operator fun invoke(
        addressId: Int,
        methodId: Int,
        note: String?,
        deliveryTime: String?,
        discountCode: String?,
        cartItems: List<CartItem>,
    ): AppResult<SavedOrders> = repository.saveOrder(addressId, methodId, note, deliveryTime, discountCode, cartItems)
}

class PayOrderUseCase(private val repository: PaymentRepository) {
    suspend operator fun invoke(orderIds: List<Int>, payType: Int, uniqueCode: String?, callbackUrl: String): AppResult<OrderPayment> =
        repository.payOrder(orderIds, payType, uniqueCode, callbackUrl)
}

/**
 * Sends the gateway's returned status to the server. The returned PaymentVerifyResult, not that
 * status string, carries the outcome.
 */
class GetPaymentResultUseCase(private val repository: PaymentRepository) {
    suspend operator fun invoke(orderId: Int, status: String): AppResult<PaymentVerifyResult> =
        repository.verifyPayment(orderId, status)
}
