/*
 * Declares the notifications endpoint for Retrofit and the kotlinx.serialization shapes of its
 * reply. Every field has a default, so a missing key decodes to null. The ids are read with
 * LenientNullableIntSerializer. The repository later drops entries without an id and blanks out
 * empty texts.
 */
package co.brivedex.imis.feature.notifications.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.core.network.serialization.LenientNullableIntSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import retrofit2.Response
import retrofit2.http.GET

/**
 * Returns the raw Retrofit Response of an ApiEnvelope; SafeApiCaller.envelope in the repository
 * unwraps it.
 */
interface NotificationsApi {
    /** The logged-in user's notifications, newest first. */
    @GET("notifications")
    suspend fun getNotifications(): Response<ApiEnvelope<NotificationsResponseDto>>
}

/**
 * notifications is null when the key is missing, and the repository treats that as an empty list.
 */
@Serializable
data class NotificationsResponseDto(val notifications: List<NotificationDto>? = null)

/** route names what the notification opens ("product", "order", "blog_post", ...); target_id which one. */
@Serializable
data class NotificationDto(
    @Serializable(with = LenientNullableIntSerializer::class)
    val id: Int? = null,
    val title: String? = null,
    val body: String? = null,
    @SerialName("created_at_h") val createdAt: String? = null,
    val route: String? = null,
    @SerialName("target_id")
    @Serializable(with = LenientNullableIntSerializer::class)
    val targetId: Int? = null,
)
