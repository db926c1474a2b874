/*
 * Declares the Retrofit endpoint for the gift search. The filter, paging and search text travel in
 * a POST body, and GiftsPagingSource reads the ApiEnvelope that comes back.
 */
package co.brivedex.imis.feature.gifts.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftsSearchRequestDto
import co.brivedex.imis.feature.gifts.data.remote.dto.GiftsSearchResponseDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface GiftsApi {
    /** A page of the club's gifts, filtered by group and search text. */
    @POST("gifts/search")
    suspend fun searchGifts(@Body request: GiftsSearchRequestDto): Response<ApiEnvelope<GiftsSearchResponseDto>>
}
