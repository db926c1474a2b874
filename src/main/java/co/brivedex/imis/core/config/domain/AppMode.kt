/*
 * Maps the server's app_mode id to a shop mode and answers the pricing and display questions that
 * depend on it.
 */
package co.brivedex.imis.core.config.domain

/**
 * How the shop is run, as the server's numeric id. An unknown or missing id reads as MultiShop.
 */
enum class AppMode(val backendId: Int) {
    MultiShop(1),
    SingleShop(2),
    Wholesale(3);

    companion object {
        /**
         * E.g. 3 gives Wholesale, while null or 4 gives MultiShop.
         */
        fun fromBackendId(id: Int?): AppMode = entries.firstOrNull { it.backendId == id } ?: MultiShop
    }
}

fun AppMode.usesWholesalePricing(): Boolean = this == AppMode.Wholesale

/** Only a multi-shop app names the shop (market) of each product. */
fun AppMode.showsProductMarketTitle(): Boolean = this == AppMode.MultiShop
