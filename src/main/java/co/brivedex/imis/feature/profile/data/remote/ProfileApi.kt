/*
 * Retrofit declarations for the profile endpoints. Every call answers with the server's envelope
 * around a UserDto, wrapped in a raw Response for the caller to unwrap.
 */
package co.brivedex.imis.feature.profile.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.profile.data.remote.dto.UserDto
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

/** The logged-in user's profile: read it, change its fields, change its photo. */
interface ProfileApi {
    /**
     * Each method suspends and returns the whole Response, so a non-success HTTP status comes back
     * as a value for the caller to inspect rather than as a thrown exception.
     */
    @GET("user/profile")
    suspend fun getProfile(): Response<ApiEnvelope<UserDto>>

    /** Plain-text form parts; the fields left out keep their stored values. Answers the stored user. */
    @Multipart
    @POST("user/update")
    suspend fun updateProfile(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
    ): Response<ApiEnvelope<UserDto>>

    /**
     * The single multipart part is sent as given; its form name, file name and media type are set
     * by whoever builds it.
     */
    @Multipart
    @POST("user/photo")
    suspend fun uploadPhoto(@Part photo: MultipartBody.Part): Response<ApiEnvelope<UserDto>>
}
