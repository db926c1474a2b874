/*
 * Declares the Retrofit interface for Neshan's reverse-geocoding endpoint and builds it.
 * NeshanNetworkModule makes its own OkHttpClient, which adds the Api-Key header to every request.
 * It points Retrofit at neshanWebBaseUrl() and decodes answers with the given Json. This client is
 * separate from NetworkModule's, so the bearer token and the 401 handling there do not apply to
 * these calls.
 */
package co.brivedex.imis.core.location

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/** Neshan's web services (the map SDK aside): the address of a point. */
interface NeshanMapService {
    /** Throws on a failed call. */
    @GET("v5/reverse")
    suspend fun reverseGeocode(@Query("lat") lat: Double, @Query("lng") lng: Double): NeshanReverseGeocode
}

/**
 * Only formatted_address is read, and an answer without it decodes to an empty string. The
 * answer's other keys need a Json that ignores unknown keys, as provideJson's does.
 */
@Serializable
data class NeshanReverseGeocode(
    @SerialName("formatted_address") val formattedAddress: String = "",
)

/**
 * The base URL of Neshan's web services; the system property imis.neshanBaseUrl points it
 * elsewhere, as imis.baseUrl does for the app's API.
 */
fun neshanWebBaseUrl(): String = System.getProperty("imis.neshanBaseUrl", "https://api.neshan.org/")

/** Holds no state. */
object NeshanNetworkModule {
    /** Every call carries the service key in Neshan's Api-Key header. */
    fun provideNeshanMapService(serviceApiKey: String, json: Json): NeshanMapService =
        Retrofit.Builder()
            .baseUrl(neshanWebBaseUrl())
            .client(
                OkHttpClient.Builder()
                    .addInterceptor { chain -> chain.proceed(chain.request().newBuilder().header("Api-Key", serviceApiKey).build()) }
                    .build(),
            )
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
            .create(NeshanMapService::class.java)
}
