/*
 * Maps every failure path of a call to AppError.Network: thrown exceptions, HTTP error responses,
 * envelopes with success 0 and missing bodies. The HTTP code sets the error type through typeOf,
 * while the message and status come from any envelope the server sent. SafeApiCaller and
 * ApiEnvelopeReader are its callers.
 */
package co.brivedex.imis.core.network.error

import co.brivedex.imis.core.common.result.AppError
import co.brivedex.imis.core.common.result.NetworkErrorType
import co.brivedex.imis.core.network.model.ApiEnvelope
import java.io.IOException
import java.io.InterruptedIOException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import retrofit2.HttpException
import retrofit2.Response

/**
 * Turns failed calls into [AppError.Network]. The message is the server's text when it sent one
 * (userMessage before message); only a call that reached no server gets a fixed text instead.
 */
class NetworkErrorMapper(private val json: Json) {

    /**
     * An HttpException that has a response is read like any other error response; without one,
     * only its code sets the type.
     */
    fun fromThrowable(throwable: Throwable): AppError = when (throwable) {
        is HttpException -> throwable.response()?.let(::fromResponse)
            ?: AppError.Network(type = typeOf(throwable.code()))
        // InterruptedIOException covers socket and call timeouts.
        is InterruptedIOException -> AppError.Network(NetworkErrorType.Timeout, "پاسخی از سرور نرسید")
        is IOException -> AppError.Network(NetworkErrorType.NoConnection, "اتصال به سرور برقرار نشد")
        is SerializationException -> AppError.Network(NetworkErrorType.Parsing)
        else -> AppError.Network(NetworkErrorType.Unknown)
    }

    /** An HTTP error; an envelope in the error body lends its message and status. */
    fun fromResponse(response: Response<*>): AppError {
        // use closes the error body. An unreadable or non-envelope body yields null rather than an
        // exception, so parsing never makes fromResponse throw.
        val envelope = response.errorBody()?.use { body ->
            runCatching {
                // JsonElement lets results of any shape decode, since only the message and the
                // status are needed.
                json.decodeFromString(ApiEnvelope.serializer(JsonElement.serializer()), body.string())
            }.getOrNull()
        }
        // The envelope's status wins: a 400 response whose body says status 422 reports 422, while
        // its type still comes from the 400.
        return AppError.Network(
            type = typeOf(response.code()),
            message = envelope?.text(),
            status = envelope?.status ?: response.code(),
        )
    }

    /** A readable envelope whose success is 0. */
    fun fromEnvelope(envelope: ApiEnvelope<*>): AppError =
        AppError.Network(NetworkErrorType.BadRequest, envelope.text(), envelope.status)

    fun emptyBody(): AppError = AppError.Network(NetworkErrorType.EmptyBody)

    /**
     * Blank strings are skipped: a userMessage of " " with a message of "x" gives "x".
     */
    private fun ApiEnvelope<*>.text(): String? =
        userMessage?.takeIf { it.isNotBlank() } ?: message?.takeIf { it.isNotBlank() }

    /**
     * 401 and 404 are matched before the 4xx range, so 403 is BadRequest and 302 is Unknown.
     */
    private fun typeOf(code: Int): NetworkErrorType = when (code) {
        401 -> NetworkErrorType.Unauthorized
        404 -> NetworkErrorType.NotFound
        in 400..499 -> NetworkErrorType.BadRequest
        in 500..599 -> NetworkErrorType.Server
        else -> NetworkErrorType.Unknown
    }
}
