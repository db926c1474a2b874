package co.brivedex.imis.feature.catalog.domain.model

/** A product category; hasChildren tells whether it opens subcategories or its product list. */
data class Category(
    val id: Int,
    val title: String,
    val imageUrl: String?,
    val hasChildren: Boolean,
    val productsCount: Int,
)
