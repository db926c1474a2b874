package co.brivedex.imis.feature.payment.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.payment.data.remote.dto.CartTotalsDto
import co.brivedex.imis.feature.payment.data.remote.dto.CartTotalsRequestDto
import co.brivedex.imis.feature.payment.data.remote.dto.PayOrderRequestDto
import co.brivedex.imis.feature.payment.data.remote.dto.PayOrderResponseDto
import co.brivedex.imis.feature.payment.data.remote.dto.PaymentVerifyDto
import co.brivedex.imis.feature.payment.data.remote.dto.SaveOrderRequestDto
import co.brivedex.imis.feature.payment.data.remote.dto.SaveOrderResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The checkout: the cart's totals (with a discount code), saving the order, paying it, verifying the payment. */
interface PaymentApi {
    @POST("cart/totals")
    suspend fun cartTotals(@Body body: CartTotalsRequestDto): Response<ApiEnvelope<CartTotalsDto>>

    @POST("orders")
    suspend fun saveOrder(@Body body: SaveOrderRequestDto): Response<ApiEnvelope<SaveOrderResponseDto>>

    @POST("orders/pay")
    suspend fun payOrder(@Body body: PayOrderRequestDto): Response<ApiEnvelope<PayOrderResponseDto>>

    @GET("orders/payment-result")
    suspend fun verifyPayment(@Query("order_id") orderId: Int, @Query("status") status: String): Response<ApiEnvelope<PaymentVerifyDto>>
}
