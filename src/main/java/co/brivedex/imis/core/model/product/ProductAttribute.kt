package co.brivedex.imis.core.model.product

/** One row of a product's feature table: the feature's name and its value. */
data class ProductAttribute(
    val title: String,
    val value: String,
)
