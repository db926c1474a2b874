/*
 * A failure is described by AppError.Network, which carries the failure's type, optional user text
 * and the status from the server's envelope.
 */
package co.brivedex.imis.core.common.result

/** Why a call failed. [message] is text for the user, or null when there is none to show. */
sealed class AppError {
    abstract val message: String?

    /** A failed server call; [status] is the status code the server put in its envelope. */
    data class Network(
        val type: NetworkErrorType,
        override val message: String? = null,
        val status: Int? = null,
    ) : AppError()
}
