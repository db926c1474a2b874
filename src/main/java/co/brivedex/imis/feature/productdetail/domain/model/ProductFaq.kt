package co.brivedex.imis.feature.productdetail.domain.model

/** A question asked about a product, and the shop's answer once there is one. */
data class ProductFaq(
    val id: Int,
    val question: String,
    val answer: String?,
    val date: String?,
)
