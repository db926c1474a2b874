/*
 * Retrofit calls for the server-side cart. All three answer with the full item list in an
 * ApiEnvelope, so a caller can replace its copy of the cart with each answer instead of patching
 * it.
 */
package co.brivedex.imis.feature.cart.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST

/** The cart the server keeps for the logged-in user; a change answers with the whole cart. */
interface CartApi {
    @GET("cart")
    suspend fun getCart(): Response<ApiEnvelope<List<CartItemDto>>>

    @POST("cart/items")
    suspend fun setItemCount(@Body body: CartItemRequestDto): Response<ApiEnvelope<List<CartItemDto>>>

    @DELETE("cart")
    suspend fun clearCart(): Response<ApiEnvelope<List<CartItemDto>>>
}
