package co.brivedex.imis.core.config.domain

/**
 * One bottom-bar tab. type is the server's tab kind and route the app route it opens.
 */
data class BottomTab(
    val title: String,
    val type: String,
    val route: String,
    val order: Int,
    val enabled: Boolean,
)
