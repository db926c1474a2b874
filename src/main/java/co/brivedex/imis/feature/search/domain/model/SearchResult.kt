/*
 * Domain result of one search: the matching products and markets, both non-null lists.
 */
package co.brivedex.imis.feature.search.domain.model

import co.brivedex.imis.core.model.market.Market
import co.brivedex.imis.core.model.product.Product

data class SearchResult(
    val products: List<Product>,
    val markets: List<Market>,
)
