/*
 * Fetches the payable and discount totals for the orders matching the given status ids through
 * OrderRepository.getOrderSummary. A null list is passed through to the repository unchanged.
 */
package co.brivedex.imis.feature.orders.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.orders.domain.model.OrderSummary
import co.brivedex.imis.feature.orders.domain.repository.OrderRepository

class GetOrderSummaryUseCase(
    private val repository: OrderRepository,
) {
    suspend operator fun invoke(statuses: List<Int>?): AppResult<OrderSummary> =
        repository.getOrderSummary(statuses)
}
