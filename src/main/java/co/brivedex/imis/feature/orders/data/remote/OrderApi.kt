/*
 * Retrofit endpoints for the user's orders under shop/orders: listing, detail, statuses,
 * cancellation and the invoice PDF. Every call except the PDF returns a Response that wraps an
 * ApiEnvelope. Callers such as OrderPagingSource unwrap that envelope with ApiEnvelopeReader.
 */
package co.brivedex.imis.feature.orders.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.orders.data.remote.dto.OrderCancellationRequestDto
import co.brivedex.imis.feature.orders.data.remote.dto.OrderDetailResponseDto
import co.brivedex.imis.feature.orders.data.remote.dto.OrderListRequestDto
import co.brivedex.imis.feature.orders.data.remote.dto.OrderListResponseDto
import co.brivedex.imis.feature.orders.data.remote.dto.OrderStatusesResponseDto
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Streaming

interface OrderApi {
    /**
     * The order to cancel is named in the JSON body, under the field orderid, not in the path.
     */
    @POST("shop/orders/order-cancellation")
    suspend fun cancelOrder(@Body request: OrderCancellationRequestDto): Response<ApiEnvelope<Unit>>

    /**
     * Unlike the other calls, the invoice comes back as a bare ResponseBody, not an ApiEnvelope.
     */
    @Streaming
    @GET("shop/orders/{order_id}/invoice/pdf")
    suspend fun downloadInvoicePdf(@Path("order_id") orderId: Int): Response<ResponseBody>

    @GET("shop/orders/{id}/view")
    suspend fun getOrderById(@Path("id") id: Int): Response<ApiEnvelope<OrderDetailResponseDto>>

    @GET("shop/orders/statuses")
    suspend fun getOrderStatuses(): Response<ApiEnvelope<OrderStatusesResponseDto>>

    /**
     * The page index, page size and filters travel in the JSON body, so this list call is a POST.
     */
    @POST("shop/orders/list")
    suspend fun getOrders(@Body request: OrderListRequestDto): Response<ApiEnvelope<OrderListResponseDto>>
}
