/*
 * Declares the single GET of "config", returning the raw Response that the repository hands to
 * SafeApiCaller.envelope.
 */
package co.brivedex.imis.core.config.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import retrofit2.Response
import retrofit2.http.GET

interface AppConfigApi {
    @GET("config")
    suspend fun getConfig(): Response<ApiEnvelope<AppConfigDto>>
}
