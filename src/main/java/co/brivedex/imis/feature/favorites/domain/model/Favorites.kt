package co.brivedex.imis.feature.favorites.domain.model

import co.brivedex.imis.core.model.market.Market
import co.brivedex.imis.core.model.product.Product

/** What the user has marked as a favourite. */
data class Favorites(
    val products: List<Product>,
    val markets: List<Market>,
)
