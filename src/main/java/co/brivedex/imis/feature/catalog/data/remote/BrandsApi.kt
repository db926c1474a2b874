package co.brivedex.imis.feature.catalog.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.catalog.data.remote.dto.BrandListResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface BrandsApi {
    /** The brands, of one category's products when [categoryId] is given. */
    @GET("brands")
    suspend fun getBrands(@Query("category_id") categoryId: Int?): Response<ApiEnvelope<BrandListResponseDto>>
}
