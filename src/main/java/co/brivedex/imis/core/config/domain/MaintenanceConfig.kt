/*
 * Whether the app is in maintenance, with the server's message.
 */
package co.brivedex.imis.core.config.domain

data class MaintenanceConfig(
    val enabled: Boolean,
    val message: String?,
)
