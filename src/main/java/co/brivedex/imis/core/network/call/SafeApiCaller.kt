/*
 * Wraps suspend Retrofit calls so that callers get an AppResult in place of exceptions. Enveloped
 * calls go through ApiEnvelopeReader. Every call runs inside safely, which maps anything thrown
 * through NetworkErrorMapper.fromThrowable.
 */
package co.brivedex.imis.core.network.call

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.core.network.model.ApiEnvelope
import kotlin.coroutines.cancellation.CancellationException
import retrofit2.Response

/** Runs API calls and returns an [AppResult]; nothing but cancellation is thrown. */
class SafeApiCaller(
    private val envelopeReader: ApiEnvelopeReader,
    private val errorMapper: NetworkErrorMapper,
) {

    /** The results of an envelope; results left out are an EmptyBody failure. */
    suspend fun <T> envelope(call: suspend () -> Response<ApiEnvelope<T>>): AppResult<T> = safely {
        // A success envelope with null results, such as {"success":1}, becomes EmptyBody, so T
        // never arrives as null.
        when (val read = envelopeReader.read(call())) {
            is AppResult.Failure -> read
            is AppResult.Success -> read.data.results
                ?.let { AppResult.Success(it) }
                ?: AppResult.Failure(errorMapper.emptyBody())
        }
    }

    /** A response body as it is, for answers without an envelope. */
    suspend fun <T> body(call: suspend () -> Response<T>): AppResult<T> = safely {
        val response = call()
        val body = response.body()
        when {
            !response.isSuccessful -> AppResult.Failure(errorMapper.fromResponse(response))
            // The HTTP status is checked before the body, so an error response with no body maps
            // through fromResponse rather than EmptyBody.
            body == null -> AppResult.Failure(errorMapper.emptyBody())
            else -> AppResult.Success(body)
        }
    }

    /** An envelope without results: its text for the user (userMessage, else message, else ""). */
    suspend fun unitEnvelopeWithMessage(
        call: suspend () -> Response<ApiEnvelope<Unit>>,
    ): AppResult<String> = safely {
        // A non-null userMessage is returned even when it is blank; message is used only when
        // userMessage is null.
        envelopeReader.read(call()).map { it.userMessage ?: it.message.orEmpty() }
    }

    /**
     * Being inline lets the block call the suspend call() even though the block's type is not
     * suspend.
     */
    private inline fun <T> safely(block: () -> AppResult<T>): AppResult<T> =
        try {
            block()
        } catch (e: CancellationException) {
            // Cancellation is rethrown so that coroutine cancellation still propagates. Without
            // this, the Exception branch would turn a cancelled call into a Failure.
            throw e
        } catch (e: Exception) {
            AppResult.Failure(errorMapper.fromThrowable(e))
        }
}
