/*
 * Declares the Retrofit endpoints for reading favourites and for toggling a product or a market in
 * them. Each suspend call returns the raw Response wrapping an ApiEnvelope, which
 * DefaultFavoritesRepository unpacks through SafeApiCaller.envelope.
 */
package co.brivedex.imis.feature.favorites.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.favorites.data.remote.dto.FavoriteToggleDto
import co.brivedex.imis.feature.favorites.data.remote.dto.FavoritesResponseDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Paths are relative to the base URL the Retrofit instance is built with; both toggles are POSTs
 * that carry the id in the path and send no body.
 */
interface FavoritesApi {
    /** The logged-in user's favourite products and markets. */
    @GET("favorites")
    suspend fun getFavorites(): Response<ApiEnvelope<FavoritesResponseDto>>

    /** Adds the product to the user's favourites, or takes it out when it is there. */
    @POST("favorites/{product_id}/toggle")
    suspend fun toggleFavorite(@Path("product_id") productId: Int): Response<ApiEnvelope<FavoriteToggleDto>>

    /** As [toggleFavorite], for a market. */
    @POST("favorites/markets/{market_id}/toggle")
    suspend fun toggleMarketFavorite(@Path("market_id") marketId: Int): Response<ApiEnvelope<FavoriteToggleDto>>
}
