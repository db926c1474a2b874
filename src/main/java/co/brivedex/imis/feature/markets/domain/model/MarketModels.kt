package co.brivedex.imis.feature.markets.domain.model

import co.brivedex.imis.core.model.market.Market
import co.brivedex.imis.core.model.product.Product

/** A kind of market with its markets, as a nearby search groups them. */
data class MarketGroup(
    val id: Int,
    val title: String,
    val markets: List<Market>,
)

/** A market's page: the market and the products it sells. */
data class MarketDetail(
    val market: Market,
    val products: List<Product>,
)

/** A buyer's comment on a market; rate is 1 to 5 when given, date is the server's text. */
data class MarketComment(
    val id: Int,
    val userName: String?,
    val text: String,
    val rate: Int?,
    val date: String?,
)
