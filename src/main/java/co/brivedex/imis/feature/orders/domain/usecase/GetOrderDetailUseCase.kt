/*
 * Loads one order by id by passing the id straight to OrderRepository.getOrderById. The
 * repository's AppResult, success or failure, comes back unchanged.
 */
package co.brivedex.imis.feature.orders.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.orders.domain.model.Order
import co.brivedex.imis.feature.orders.domain.repository.OrderRepository

class GetOrderDetailUseCase(
    private val repository: OrderRepository,
) {
    suspend operator fun invoke(orderId: Int): AppResult<Order> =
        repository.getOrderById(orderId)
}
