/*
 * Carries a call's outcome as Success or Failure, so callers branch with when. map transforms only
 * the success data, which lets calls chain without rechecking errors, and mapOrEmptyBody turns a
 * nullable body field into a result.
 */
package co.brivedex.imis.core.common.result

/** The outcome of a call that can fail: its data, or the [AppError] that stopped it. */
sealed class AppResult<out T> {
    data class Success<out T>(val data: T) : AppResult<T>()

    data class Failure(val error: AppError) : AppResult<Nothing>()

    /** Maps the data of a success; a failure passes through unchanged. */
    inline fun <R> map(transform: (T) -> R): AppResult<R> = when (this) {
        is Success -> Success(transform(data))
        is Failure -> this
    }
}

/** A body part the server left out (null) is an EmptyBody failure; anything else is mapped. */
inline fun <T : Any, R> T?.mapOrEmptyBody(transform: (T) -> R): AppResult<R> =
    if (this == null) {
        // Only the type is set, so message and status stay null.
        AppResult.Failure(AppError.Network(type = NetworkErrorType.EmptyBody))
    } else {
        AppResult.Success(transform(this))
    }
