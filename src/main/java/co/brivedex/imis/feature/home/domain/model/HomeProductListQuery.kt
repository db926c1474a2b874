/*
 * Optional group filter and sort settings; every field defaults to null.
 */
package co.brivedex.imis.feature.home.domain.model

internal data class HomeProductListQuery(
    val groupId: Int? = null,
    val sortBy: String? = null,
    val sortOrder: String? = null,
)
