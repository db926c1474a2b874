package co.brivedex.imis.core.network.model

import co.brivedex.imis.core.network.serialization.LenientNullableIntSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON object the server wraps every answer in. success is 1 or 0 (true/false also read);
 * userMessage is the text meant for the user, message the server's own; results holds the data.
 */
@Serializable
data class ApiEnvelope<T>(
    @Serializable(with = LenientNullableIntSerializer::class) val success: Int? = null,
    @Serializable(with = LenientNullableIntSerializer::class) val status: Int? = null,
    val message: String? = null,
    @SerialName("user_message") val userMessage: String? = null,
    val results: T? = null,
)
