package co.brivedex.imis.core.model.product

/** A quantity range and the discount it earns, kept as the server's strings. */
data class VolumetricDiscountThreshold(
    val from: String,
    val to: String,
    val discountPercent: String,
)
