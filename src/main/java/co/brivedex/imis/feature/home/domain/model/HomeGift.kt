package co.brivedex.imis.feature.home.domain.model

/** A club gift in a home gift row. Unlike the other items, its id is a String. */
data class HomeGift(
    val id: String,
    val name: String,
    val imageUrl: String,
    val creditRequired: Long,
    val description: String?,
)
