/*
 * Loads the user's orders page by page for the Paging library. Each load builds an
 * OrderListRequestDto from the page key and the fixed status and search filters, posts it through
 * OrderApi.getOrders, and unwraps the envelope with ApiEnvelopeReader. Exceptions are mapped by
 * NetworkErrorMapper into the same AppResult.Failure the reader returns, so every failure reaches
 * one branch that becomes LoadResult.Error. A successful read maps each OrderDto to a domain
 * Order.
 */
package co.brivedex.imis.feature.orders.data.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.ApiEnvelopeReader
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.feature.orders.data.mapper.toDomain
import co.brivedex.imis.feature.orders.data.remote.OrderApi
import co.brivedex.imis.feature.orders.data.remote.dto.OrderBasicFiltersDto
import co.brivedex.imis.feature.orders.data.remote.dto.OrderListRequestDto
import co.brivedex.imis.feature.orders.data.remote.dto.OrderStatusFilterDto
import co.brivedex.imis.feature.orders.domain.model.Order
import kotlin.coroutines.cancellation.CancellationException

/**
 * The user's orders, [PAGE_SIZE] a page, keyed by page index from 1. Null statuses or search send
 * no such filter. A failed page's message is the error's text for the user.
 */
class OrderPagingSource(
    private val api: OrderApi,
    private val envelopeReader: ApiEnvelopeReader,
    private val errorMapper: NetworkErrorMapper,
    private val orderStatuses: List<Int>?,
    private val searchQuery: String?,
) : PagingSource<Int, Order>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Order> {
        // The first load has no key, and neither does any refresh because getRefreshKey returns
        // null, so both start at page 1.
        val page = params.key ?: 1
        val read = try {
            envelopeReader.read(
                api.getOrders(
                    OrderListRequestDto(
                        pageIndex = page,
                        pageSize = PAGE_SIZE,
                        basicFilters = OrderBasicFiltersDto(
                            statusFilter = orderStatuses?.let { OrderStatusFilterDto(status = it) },
                            search = searchQuery,
                        ),
                    ),
                ),
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than mapped, so a cancelled load stops instead of
            // turning into an error page.
            throw e
        } catch (e: Exception) {
            AppResult.Failure(errorMapper.fromThrowable(e))
        }
        return when (read) {
            is AppResult.Failure -> LoadResult.Error(Exception(read.error.message))
            is AppResult.Success -> {
                // A missing results object or orders list reads as an empty page. Since 0 is below
                // PAGE_SIZE, that page also ends the list.
                val orders = read.data.results?.orders.orEmpty()
                LoadResult.Page(
                    data = orders.map { it.toDomain() },
                    prevKey = if (page == 1) null else page - 1,
                    // A short page is the last one.
                    nextKey = if (orders.size < PAGE_SIZE) null else page + 1,
                )
            }
        }
    }

    /** A refresh starts again from the first page. */
    override fun getRefreshKey(state: PagingState<Int, Order>): Int? = null

    internal companion object {
        /**
         * Sets both the requested page size and the end-of-list test. For example, page 3 holding
         * 5 orders gives prevKey 2 and nextKey 4, while page 3 holding 3 orders gives nextKey
         * null.
         */
        const val PAGE_SIZE = 5
    }
}
