/*
 * Retrofit endpoint for the search page: a single GET that sends the text as the query parameter.
 * Its envelope carries products and markets in the product-detail feature's DTO shapes.
 */
package co.brivedex.imis.feature.search.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.productdetail.data.remote.dto.ProductDetailDto
import co.brivedex.imis.feature.productdetail.data.remote.dto.ProductMarketDto
import kotlinx.serialization.Serializable
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchApi {
    /** Products whose name, and markets whose title, hold [query]. */
    @GET("search")
    suspend fun search(@Query("query") query: String): Response<ApiEnvelope<SearchResponseDto>>
}

/**
 * Either list may be missing from the JSON and then defaults to null; the repository turns a null
 * list into an empty one.
 */
@Serializable
data class SearchResponseDto(
    val products: List<ProductDetailDto>? = null,
    val markets: List<ProductMarketDto>? = null,
)
