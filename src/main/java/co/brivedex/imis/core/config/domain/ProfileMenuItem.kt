/*
 * One profile-menu entry; the mapper only builds it with a non-blank type.
 */
package co.brivedex.imis.core.config.domain

data class ProfileMenuItem(
    val type: String,
    val title: String?,
)
