/*
 * A brand as the catalog lists it; its image may be absent.
 */
package co.brivedex.imis.feature.catalog.domain.model

data class Brand(
    val id: Int,
    val title: String,
    val imageUrl: String?,
)
