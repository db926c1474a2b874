/*
 * Retrofit calls for the home sections and the club barcode submission; each returns the raw
 * Response around an ApiEnvelope, which the repository unwraps.
 */
package co.brivedex.imis.feature.home.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface HomeApi {
    @GET("home/sections")
    suspend fun getSections(): Response<ApiEnvelope<List<HomeSectionDto>>>

    @POST("club/barcode")
    suspend fun submitClubBarcode(@Body body: ClubBarcodeRequestDto): Response<ApiEnvelope<ClubBarcodeResultDto>>
}
