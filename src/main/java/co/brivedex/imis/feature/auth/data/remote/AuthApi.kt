/*
 * Retrofit endpoints for the auth feature: sending and checking the login code, updating the
 * user's profile, and the country, province and city lists. Each call is a suspend function that
 * returns the raw Response, so the caller sees the HTTP status and unwraps the ApiEnvelope itself.
 * Send-otp is the one call decoded without the envelope type.
 */
package co.brivedex.imis.feature.auth.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.auth.data.remote.dto.CitiesDto
import co.brivedex.imis.feature.auth.data.remote.dto.CountriesDto
import co.brivedex.imis.feature.auth.data.remote.dto.ProvincesDto
import co.brivedex.imis.feature.auth.data.remote.dto.SendOtpRequestDto
import co.brivedex.imis.feature.auth.data.remote.dto.SendOtpResponseDto
import co.brivedex.imis.feature.auth.data.remote.dto.VerifyOtpRequestDto
import co.brivedex.imis.feature.auth.data.remote.dto.VerifyOtpResultDto
import kotlinx.serialization.json.JsonElement
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap
import retrofit2.http.Query

/** Login by a code sent by SMS, registration, and the region lists. */
interface AuthApi {
    /** Answers in the envelope's shape, read as a plain body (success 0 is checked by the caller). */
    @POST("auth/send-otp")
    suspend fun sendOtp(@Body body: SendOtpRequestDto): Response<SendOtpResponseDto>

    /**
     * On success the envelope's results carry the token and refresh token pair.
     */
    @POST("auth/verify-otp")
    suspend fun verifyOtp(@Body body: VerifyOtpRequestDto): Response<ApiEnvelope<VerifyOtpResultDto>>

    /** Updates the logged-in user from plain-text form parts. */
    @Multipart
    @POST("user/update")
    suspend fun updateUser(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
    ): Response<ApiEnvelope<JsonElement>>

    /**
     * Takes no parameters, and the country ids it returns are the ones getProvinces expects.
     */
    @GET("regions/countries")
    suspend fun getCountries(): Response<ApiEnvelope<CountriesDto>>

    /**
     * The country id goes out as a query parameter, for example regions/provinces?country_id=1.
     */
    @GET("regions/provinces")
    suspend fun getProvinces(@Query("country_id") countryId: Int): Response<ApiEnvelope<ProvincesDto>>

    /**
     * Same pattern as provinces, for example regions/cities?province_id=5 for the cities of
     * province 5.
     */
    @GET("regions/cities")
    suspend fun getCities(@Query("province_id") provinceId: Int): Response<ApiEnvelope<CitiesDto>>
}
