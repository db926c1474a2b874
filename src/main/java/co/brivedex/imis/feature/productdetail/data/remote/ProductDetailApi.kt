/*
 * Retrofit endpoints for one product page, each keyed by the product id in the path. GET reads the
 * product, its comments and its questions, and POST sends a comment or a question. Every response
 * comes wrapped in ApiEnvelope.
 */
package co.brivedex.imis.feature.productdetail.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.productdetail.data.remote.dto.ProductCommentDto
import co.brivedex.imis.feature.productdetail.data.remote.dto.ProductDetailDto
import co.brivedex.imis.feature.productdetail.data.remote.dto.ProductFaqDto
import co.brivedex.imis.feature.productdetail.data.remote.dto.SendCommentRequestDto
import co.brivedex.imis.feature.productdetail.data.remote.dto.SendQuestionRequestDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface ProductDetailApi {
    @GET("products/{id}")
    suspend fun getProduct(@Path("id") productId: Int): Response<ApiEnvelope<ProductDetailDto>>

    @GET("products/{id}/comments")
    suspend fun getComments(@Path("id") productId: Int): Response<ApiEnvelope<List<ProductCommentDto>>>

    /**
     * The POSTs declare ApiEnvelope<Unit>, so they carry no data back. The repository returns the
     * envelope's message instead.
     */
    @POST("products/{id}/comments")
    suspend fun sendComment(@Path("id") productId: Int, @Body body: SendCommentRequestDto): Response<ApiEnvelope<Unit>>

    @GET("products/{id}/questions")
    suspend fun getQuestions(@Path("id") productId: Int): Response<ApiEnvelope<List<ProductFaqDto>>>

    @POST("products/{id}/questions")
    suspend fun sendQuestion(@Path("id") productId: Int, @Body body: SendQuestionRequestDto): Response<ApiEnvelope<Unit>>
}
