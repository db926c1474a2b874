/*
 * Declares the Retrofit endpoints for markets. Each suspend call returns the raw Response wrapping
 * an ApiEnvelope, and the repository unwraps it through SafeApiCaller into an AppResult. Paths are
 * resolved against the Retrofit instance's base URL.
 */
package co.brivedex.imis.feature.markets.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.markets.data.remote.dto.MarketCommentDto
import co.brivedex.imis.feature.markets.data.remote.dto.MarketDto
import co.brivedex.imis.feature.markets.data.remote.dto.MarketGroupDto
import co.brivedex.imis.feature.productdetail.data.remote.dto.SendCommentRequestDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The markets, those near a point, one market with its products, and its comments. */
interface MarketsApi {
    /** All markets; with [special] 1, only the featured ones. */
    @GET("markets")
    suspend fun getMarkets(@Query("special") special: Int?): Response<ApiEnvelope<List<MarketDto>>>

    /** The markets around a point by kind of market, nearest first. */
    @GET("markets/nearby")
    suspend fun getNearbyMarkets(@Query("lat") lat: Double, @Query("lng") lng: Double): Response<ApiEnvelope<List<MarketGroupDto>>>

    /**
     * One market by id. The detail response is the one that carries products.
     */
    @GET("markets/{id}")
    suspend fun getMarket(@Path("id") marketId: Int): Response<ApiEnvelope<MarketDto>>

    /**
     * The comments posted on one market.
     */
    @GET("markets/{id}/comments")
    suspend fun getComments(@Path("id") marketId: Int): Response<ApiEnvelope<List<MarketCommentDto>>>

    /**
     * Posts text and rate as a SendCommentRequestDto. The envelope carries no data, and the
     * repository returns only its message.
     */
    @POST("markets/{id}/comments")
    suspend fun sendComment(@Path("id") marketId: Int, @Body body: SendCommentRequestDto): Response<ApiEnvelope<Unit>>
}
