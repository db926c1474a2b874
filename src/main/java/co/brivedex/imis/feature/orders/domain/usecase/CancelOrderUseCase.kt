package co.brivedex.imis.feature.orders.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.orders.domain.repository.OrderRepository

class CancelOrderUseCase(
    private val repository: OrderRepository,
) {
    /** The success carries the server's text for the user, which may be blank. */
    suspend operator fun invoke(orderId: Int): AppResult<String> =
        repository.cancelOrder(orderId)
}
