/*
 * The Retrofit declaration of the push-id endpoint and its JSON body. PushTokenRegistrar calls it
 * through SafeApiCaller.unitEnvelopeWithMessage.
 */
package co.brivedex.imis.core.notifications.data

import co.brivedex.imis.core.network.model.ApiEnvelope
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/** Tells the server the logged-in user's push id, so that it can send notifications. */
interface PushTokenApi {
    @POST("user/push-token")
    suspend fun registerPushToken(@Body body: PushTokenRequestDto): Response<ApiEnvelope<Unit>>
}

/**
 * The field platform maps to device_type; whether its default is written depends on the Json's
 * encodeDefaults setting.
 */
@Serializable
data class PushTokenRequestDto(
    @SerialName("push_id") val pushId: String,
    @SerialName("device_type") val platform: String = "android",
)
