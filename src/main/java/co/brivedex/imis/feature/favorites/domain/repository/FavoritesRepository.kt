/*
 * Defines the domain contract for favourites. Every call returns an AppResult, so callers branch
 * on Success or Failure; DefaultFavoritesRepository implements it over the HTTP API.
 */
package co.brivedex.imis.feature.favorites.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.favorites.domain.model.Favorites

interface FavoritesRepository {
    /** Adds [productId] to the favourites, or takes it out; true when it is a favourite now. */
    suspend fun toggleFavorite(productId: Int): AppResult<Boolean>

    /** As [toggleFavorite], for the market [marketId]. */
    suspend fun toggleMarketFavorite(marketId: Int): AppResult<Boolean>

    /** The logged-in user's favourite products and markets. */
    suspend fun getFavorites(): AppResult<Favorites>
}
