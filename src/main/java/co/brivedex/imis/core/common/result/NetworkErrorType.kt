/*
 * Classifies why a server call failed; each AppError.Network carries one, and EmptyBody is what
 * mapOrEmptyBody produces for a null body field.
 */
package co.brivedex.imis.core.common.result

enum class NetworkErrorType {
    /** No server could be reached: no network, a refused or dropped connection. */
    NoConnection,
    Timeout,
    /** A 4xx other than 401 and 404, or an envelope with success 0. */
    BadRequest,
    Unauthorized,
    NotFound,
    /** A 5xx. */
    Server,
    /** A body that does not decode into the expected type. */
    Parsing,
    /** A response without the body or results the call needs. */
    EmptyBody,
    Unknown,
}
