package co.brivedex.imis.feature.productdetail.domain.model

/** A buyer's comment on a product; rate is 1 to 5 when given, date is the server's text. */
data class ProductComment(
    val id: Int,
    val userName: String?,
    val text: String,
    val rate: Int?,
    val date: String?,
)
