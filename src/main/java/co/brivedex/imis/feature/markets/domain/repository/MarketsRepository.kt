/*
 * Defines the market data contract used by presentation. Each call suspends and reports failure as
 * an AppResult instead of throwing.
 */
package co.brivedex.imis.feature.markets.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.model.market.Market
import co.brivedex.imis.feature.markets.domain.model.MarketComment
import co.brivedex.imis.feature.markets.domain.model.MarketDetail
import co.brivedex.imis.feature.markets.domain.model.MarketGroup

interface MarketsRepository {
    /** All markets, or only the featured ones when [specialOnly]. */
    suspend fun getMarkets(specialOnly: Boolean): AppResult<List<Market>>

    /**
     * Markets grouped by kind around the given point.
     */
    suspend fun getNearbyMarkets(lat: Double, lng: Double): AppResult<List<MarketGroup>>

    /**
     * The market with its products, for its page.
     */
    suspend fun getMarket(marketId: Int): AppResult<MarketDetail>

    /**
     * The comments that have text, for one market.
     */
    suspend fun getComments(marketId: Int): AppResult<List<MarketComment>>

    /** The server's text for the user (may be blank). */
    suspend fun sendComment(marketId: Int, text: String, rate: Int): AppResult<String>
}
