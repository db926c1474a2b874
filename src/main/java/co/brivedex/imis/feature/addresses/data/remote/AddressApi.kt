/*
 * Declares the Retrofit endpoints for listing, adding, updating and deleting the user's addresses;
 * the repository calls them and reads each wrapped Response itself.
 */
package co.brivedex.imis.feature.addresses.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.addresses.data.remote.dto.AddressDto
import co.brivedex.imis.feature.addresses.data.remote.dto.SaveAddressRequestDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/** The logged-in user's delivery addresses. */
interface AddressApi {
    /**
     * Returns the raw Response, so the caller sees the HTTP status as well as the envelope.
     */
    @GET("user/addresses")
    suspend fun getAddresses(): Response<ApiEnvelope<List<AddressDto>>>

    @POST("user/addresses")
    suspend fun addAddress(@Body body: SaveAddressRequestDto): Response<ApiEnvelope<Unit>>

    /**
     * The id fills the {id} path segment, and add and update send the same body type.
     */
    @PUT("user/addresses/{id}")
    suspend fun updateAddress(@Path("id") id: Int, @Body body: SaveAddressRequestDto): Response<ApiEnvelope<Unit>>

    @DELETE("user/addresses/{id}")
    suspend fun deleteAddress(@Path("id") id: Int): Response<ApiEnvelope<Unit>>
}
