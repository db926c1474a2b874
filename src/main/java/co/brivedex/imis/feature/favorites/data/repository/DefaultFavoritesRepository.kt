/*
 * Implements FavoritesRepository over FavoritesApi. Each call goes through SafeApiCaller.envelope,
 * which yields an AppResult, and only a success is mapped on to the domain shape.
 */
package co.brivedex.imis.feature.favorites.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.favorites.data.mapper.toMarket
import co.brivedex.imis.feature.favorites.data.remote.FavoritesApi
import co.brivedex.imis.feature.favorites.domain.model.Favorites
import co.brivedex.imis.feature.favorites.domain.repository.FavoritesRepository
import co.brivedex.imis.feature.productdetail.data.mapper.toDomain

class DefaultFavoritesRepository(
    private val api: FavoritesApi,
    private val safeApiCaller: SafeApiCaller,
) : FavoritesRepository {

    /**
     * A null or missing is_favorite counts as false, so a toggle that succeeds without the flag
     * reports that the item is not a favourite.
     */
    override suspend fun toggleFavorite(productId: Int): AppResult<Boolean> =
        safeApiCaller.envelope { api.toggleFavorite(productId) }.map { it.isFavorite == true }

    override suspend fun toggleMarketFavorite(marketId: Int): AppResult<Boolean> =
        safeApiCaller.envelope { api.toggleMarketFavorite(marketId) }.map { it.isFavorite == true }

    override suspend fun getFavorites(): AppResult<Favorites> =
        safeApiCaller.envelope { api.getFavorites() }.map { dto ->
            Favorites(
                products = dto.products.orEmpty().map { it.toDomain() },
                markets = dto.markets.orEmpty().mapNotNull { it.toMarket() },
            )
        }
}
