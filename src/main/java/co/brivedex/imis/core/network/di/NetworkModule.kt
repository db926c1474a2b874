/*
 * Factory functions for the networking stack: a Json, an OkHttpClient whose one interceptor adds
 * headers and watches for 401, and a Retrofit built on both. The client reads the token from
 * SessionLocalDataSource on every request, so a new token applies to the next call without
 * rebuilding anything.
 */
package co.brivedex.imis.core.network.di

import co.brivedex.imis.core.datastore.session.SessionCoordinator
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource
import co.brivedex.imis.core.network.config.NetworkConfig
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.kotlinx.serialization.asConverterFactory

/** Builds the shared JSON codec, HTTP client and Retrofit; holds no state. */
object NetworkModule {

    /** Unknown keys are skipped and nulls are left out of request bodies. */
    fun provideJson(): Json = Json {
        ignoreUnknownKeys = true
        // A null or unknown enum value for a non-null field that has a default decodes to that
        // default.
        coerceInputValues = true
        // With explicitNulls false, a missing key also decodes as null for a nullable field that
        // has no default.
        explicitNulls = false
    }

    /**
     * Sends the app's language and, when logged in, the access token as a bearer token. Any 401
     * answer tells [sessionCoordinator] that a login is required.
     */
    fun provideOkHttpClient(
        sessionLocalDataSource: SessionLocalDataSource,
        sessionCoordinator: SessionCoordinator,
        networkConfig: NetworkConfig,
    ): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val token = sessionLocalDataSource.currentAccessToken()
            val request = chain.request().newBuilder()
                .header("Accept-Language", networkConfig.language)
                .apply { if (!token.isNullOrBlank()) header("Authorization", "Bearer $token") }
                .build()
            // The 401 response is still returned to the caller after requireLogin. It fires on
            // every 401, including one from a request sent without a token.
            chain.proceed(request).also { if (it.code == 401) sessionCoordinator.requireLogin() }
        }
        .build()

    /**
     * Pass in the client and the Json from this object so that the headers and the decoding rules
     * apply to every API call.
     */
    fun provideRetrofit(okHttpClient: OkHttpClient, json: Json, networkConfig: NetworkConfig): Retrofit =
        Retrofit.Builder()
            .baseUrl(networkConfig.baseUrl)
            .client(okHttpClient)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
}
