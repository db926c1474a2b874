package co.brivedex.imis.feature.orders.domain.usecase

import androidx.paging.PagingData
import co.brivedex.imis.feature.orders.domain.model.Order
import co.brivedex.imis.feature.orders.domain.repository.OrderRepository
import kotlinx.coroutines.flow.Flow

class GetOrdersUseCase(
    private val repository: OrderRepository,
) {
    operator fun invoke(statuses: List<Int>?, search: String?): Flow<PagingData<Order>> =
        repository.getOrdersPager(statuses, search)
}
