/*
 * Retrofit declaration of the preorder list endpoint and its response body, whose products reuse
 * the product detail DTO.
 */
package co.brivedex.imis.feature.preorder.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.productdetail.data.remote.dto.ProductDetailDto
import kotlinx.serialization.Serializable
import retrofit2.Response
import retrofit2.http.GET

interface PreorderApi {
    /** The products that can be ordered before they are in stock. */
    @GET("preorder/products")
    suspend fun getPreorderProducts(): Response<ApiEnvelope<PreorderProductsResponseDto>>
}

/**
 * products defaults to null, so a response that lacks the key still decodes.
 */
@Serializable
data class PreorderProductsResponseDto(val products: List<ProductDetailDto>? = null)
