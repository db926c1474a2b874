package co.brivedex.imis.feature.orders.domain.repository

import androidx.paging.PagingData
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.orders.domain.model.Order
import co.brivedex.imis.feature.orders.domain.model.OrderSummary
import kotlinx.coroutines.flow.Flow
import java.io.File

interface OrderRepository {

    /**
     * Both filters default to null, so callers may omit either one.
     */
    fun getOrdersPager(
        statuses: List<Int>? = null,
        search: String? = null,
    ): Flow<PagingData<Order>>

    /**
     * Unlike the pager, the status filter here has no default and must be passed, even as null.
     */
    suspend fun getOrderSummary(statuses: List<Int>?): AppResult<OrderSummary>

    suspend fun getOrderById(id: Int): AppResult<Order>

    suspend fun cancelOrder(id: Int): AppResult<String>

    suspend fun downloadInvoicePdf(orderId: Int): AppResult<File>
}
