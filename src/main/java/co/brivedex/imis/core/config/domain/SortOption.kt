package co.brivedex.imis.core.config.domain

/** A product-list sort: label is shown, field and order go to the server as sortBy and sortOrder. */
data class SortOption(
    val label: String,
    val field: String,
    val order: String,
)
