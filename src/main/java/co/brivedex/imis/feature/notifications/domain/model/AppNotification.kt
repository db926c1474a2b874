package co.brivedex.imis.feature.notifications.domain.model

/** A notification; route and targetId say what it opens (null route: nothing). date is display text. */
data class AppNotification(
    val id: Int,
    val title: String,
    val body: String?,
    val date: String?,
    val route: String?,
    val targetId: Int?,
)
