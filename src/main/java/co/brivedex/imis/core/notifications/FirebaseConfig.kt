package co.brivedex.imis.core.notifications

/** Whether push notifications through Firebase are on. */
data class FirebaseConfig(
    val enabled: Boolean,
)
