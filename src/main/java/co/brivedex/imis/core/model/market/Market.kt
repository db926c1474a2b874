package co.brivedex.imis.core.model.market

/** A market (a shop or branch) in a list: its name, logo and address. */
data class Market(
    val id: Int,
    val title: String,
    val logoUrl: String?,
    val address: String?,
)
