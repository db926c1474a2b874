package co.brivedex.imis.feature.gifts.domain.model

/** A club gift: what it is and the club credit it takes. */
data class Gift(
    val id: String,
    val name: String,
    val imageUrl: String?,
    val creditRequired: Long,
    val description: String?,
)
