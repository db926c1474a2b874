/*
 * Implements the order repository by calling OrderApi through SafeApiCaller and turning its
 * envelopes into domain results. Paged lists come from a Pager that builds an OrderPagingSource
 * with the given status and search filters, while the single-order, summary and cancel calls
 * return AppResult values and pass failures through unchanged. The invoice download streams the
 * response body into the app cache directory and reports a JSON-typed reply as a network failure.
 */
package co.brivedex.imis.feature.orders.data.repository

import android.content.Context
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import co.brivedex.imis.core.common.result.AppError
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.common.result.NetworkErrorType
import co.brivedex.imis.core.common.result.mapOrEmptyBody
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.network.call.ApiEnvelopeReader
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.feature.orders.data.mapper.toDomain
import co.brivedex.imis.feature.orders.data.paging.OrderPagingSource
import co.brivedex.imis.feature.orders.data.remote.OrderApi
import co.brivedex.imis.feature.orders.data.remote.dto.OrderBasicFiltersDto
import co.brivedex.imis.feature.orders.data.remote.dto.OrderCancellationRequestDto
import co.brivedex.imis.feature.orders.data.remote.dto.OrderListRequestDto
import co.brivedex.imis.feature.orders.data.remote.dto.OrderStatusFilterDto
import co.brivedex.imis.feature.orders.domain.model.Order
import co.brivedex.imis.feature.orders.domain.model.OrderSummary
import co.brivedex.imis.feature.orders.domain.repository.OrderRepository
import java.io.File
import kotlinx.coroutines.flow.Flow

internal class DefaultOrderRepository(
    private val appContext: Context,
    private val api: OrderApi,
    private val safeApiCaller: SafeApiCaller,
    private val envelopeReader: ApiEnvelopeReader,
    private val errorMapper: NetworkErrorMapper,
) : OrderRepository {

    override fun getOrdersPager(
        statuses: List<Int>?,
        searchQuery: String?,
    ): Flow<PagingData<Order>> {
        // The factory lambda builds a new OrderPagingSource each time the Pager asks for one, for
        // example after invalidation, and every source reuses the same captured statuses and
        // searchQuery. Placeholders are off, so the list holds only loaded items.
        return Pager(
            config = PagingConfig(
                pageSize = OrderPagingSource.PAGE_SIZE,
                enablePlaceholders = false,
            ),
            pagingSourceFactory = {
                OrderPagingSource(
                    api = api,
                    envelopeReader = envelopeReader,
                    errorMapper = errorMapper,
                    orderStatuses = statuses,
                    searchQuery = searchQuery,
                )
            },
        ).flow
    }

    /**
     * A failure from the call is returned as is; on success, mapOrEmptyBody converts the nested
     * order DTO.
     */
    override suspend fun getOrderById(orderId: Int): AppResult<Order> =
        when (val result = safeApiCaller.envelope { api.getOrderById(orderId) }) {
            is AppResult.Success -> result.data.order.mapOrEmptyBody { dto -> dto.toDomain() }
            is AppResult.Failure -> result
        }

    override suspend fun getOrderSummary(statuses: List<Int>?): AppResult<OrderSummary> {
        val statusFilter = statuses?.let { OrderStatusFilterDto(status = it) }
        // This asks for one item on the first page, and only totalPayablePrice and totalDiscount
        // from the response data are read. A null statuses list leaves statusFilter null.
        val result = safeApiCaller.envelope {
            api.getOrders(
                OrderListRequestDto(
                    pageIndex = 1,
                    pageSize = 1,
                    basicFilters = OrderBasicFiltersDto(
                        statusFilter = statusFilter,
                    ),
                ),
            )
        }
        return when (result) {
            is AppResult.Success -> {
                val data = result.data
                // When the envelope data is null, the summary is still a Success, with both totals
                // set to 0L.
                AppResult.Success(
                    OrderSummary(
                        totalPayablePrice = data?.totalPayablePrice ?: 0L,
                        totalDiscount = data?.totalDiscount ?: 0L,
                    ),
                )
            }
            is AppResult.Failure -> result
        }
    }

    /**
     * The result string is the message that unitEnvelopeWithMessage takes from the envelope.
     */
    override suspend fun cancelOrder(orderId: Int): AppResult<String> =
        safeApiCaller.unitEnvelopeWithMessage {
            api.cancelOrder(OrderCancellationRequestDto(orderid = orderId))
        }

    override suspend fun downloadInvoicePdf(orderId: Int): AppResult<File> {
        val responseResult = safeApiCaller.body { api.downloadInvoicePdf(orderId) }
        return when (responseResult) {
            is AppResult.Failure -> responseResult
            is AppResult.Success -> {
                val response = responseResult.data
                // A missing content type becomes an empty string, which does not match "json", so
                // the body is saved as the PDF.
                val contentType = response.contentType()?.toString().orEmpty()
                // A JSON body is treated as a failed download.
                if (contentType.contains("json", ignoreCase = true)) {
                    // The body is never read on this path, so the response is closed here before
                    // the early return.
                    response.close()
                    return AppResult.Failure(
                        AppError.Network(
                            type = NetworkErrorType.Unknown,
                            message = appContext.getString(R.string.order_download_invoice_error),
                        ),
                    )
                }

                runCatching {
                    // The result of mkdirs is ignored, and a directory that already exists is used
                    // as is.
                    val invoicesDir = File(appContext.cacheDir, "invoices").apply { mkdirs() }
                    // Each order has a fixed file name, so downloading the same order again
                    // overwrites the earlier file.
                    val outputFile = File(invoicesDir, "invoice-$orderId.pdf")
                    // The nested use blocks close both streams even when copyTo throws, and
                    // runCatching turns that exception into a Failure through errorMapper.
                    response.byteStream().use { input ->
                        outputFile.outputStream().use { output ->
                            input.copyTo(output)
                        }
                    }
                    // The last expression of runCatching is its value, so the written file becomes
                    // the Success payload.
                    outputFile
                }.fold(
                    onSuccess = { file -> AppResult.Success(file) },
                    onFailure = { throwable ->
                        AppResult.Failure(
                            errorMapper.fromThrowable(throwable),
                        )
                    },
                )
            }
        }
    }
}
