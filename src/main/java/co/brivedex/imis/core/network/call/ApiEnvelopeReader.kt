/*
 * Turns a Retrofit response that carries an ApiEnvelope into an AppResult. Each kind of failure is
 * handed to NetworkErrorMapper; SafeApiCaller uses this class for its enveloped calls.
 */
package co.brivedex.imis.core.network.call

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.core.network.model.ApiEnvelope
import retrofit2.Response

/** Reads a response that carries an [ApiEnvelope]. */
class ApiEnvelopeReader(private val errorMapper: NetworkErrorMapper) {

    /**
     * The envelope of a successful response. An HTTP error, a missing body or success 0 is a
     * failure; a missing success flag counts as success.
     */
    fun <T> read(response: Response<ApiEnvelope<T>>): AppResult<ApiEnvelope<T>> {
        if (!response.isSuccessful) return AppResult.Failure(errorMapper.fromResponse(response))
        val envelope = response.body() ?: return AppResult.Failure(errorMapper.emptyBody())
        // Only an explicit 0 fails. A null success, whether missing or unreadable to the lenient
        // serializer, passes, and so does any other number.
        if (envelope.success == 0) return AppResult.Failure(errorMapper.fromEnvelope(envelope))
        return AppResult.Success(envelope)
    }
}
