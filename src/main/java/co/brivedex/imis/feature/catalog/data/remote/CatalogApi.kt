/*
 * Declares the Retrofit endpoints for categories, attribute definitions, brands, product search
 * and market search. Each call returns the raw Response of an ApiEnvelope, which
 * DefaultCatalogRepository unwraps through SafeApiCaller.
 */
package co.brivedex.imis.feature.catalog.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.catalog.data.remote.dto.BrandListResponseDto
import co.brivedex.imis.feature.catalog.data.remote.dto.CategoryDto
import co.brivedex.imis.feature.catalog.data.remote.dto.ProductAttributeDefDto
import co.brivedex.imis.feature.catalog.data.remote.dto.ProductSearchRequestDto
import co.brivedex.imis.feature.catalog.data.remote.dto.ProductSearchResponseDto
import co.brivedex.imis.feature.markets.data.remote.dto.MarketDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface CatalogApi {
    /** The children of [parentId], or the root categories without it. */
    @GET("categories")
    suspend fun getCategories(
        @Query("parent_id") parentId: Int?,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
    ): Response<ApiEnvelope<List<CategoryDto>>>

    /**
     * The category id goes in the path, and the answer lists the attributes its products can be
     * filtered by.
     */
    @GET("categories/{id}/attributes")
    suspend fun getAttributeDefinitions(@Path("id") categoryId: Int): Response<ApiEnvelope<List<ProductAttributeDefDto>>>

    @GET("brands")
    suspend fun getBrands(@Query("category_id") categoryId: Int?): Response<ApiEnvelope<BrandListResponseDto>>

    /**
     * Paging, sorting and filters all travel in the JSON body rather than in the query string.
     */
    @POST("products/search")
    suspend fun searchProducts(@Body body: ProductSearchRequestDto): Response<ApiEnvelope<ProductSearchResponseDto>>

    /** The markets selling a product the body's filters select; with a point, nearest first with their distance. */
    @POST("markets/search")
    suspend fun searchMarkets(
        @Body body: ProductSearchRequestDto,
        @Query("lat") lat: Double?,
        @Query("lng") lng: Double?,
    ): Response<ApiEnvelope<List<MarketDto>>>
}
