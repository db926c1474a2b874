/*
 * Holds the wire shapes for the favourites endpoints: the list response and the toggle result. The
 * is_favorite flag is read through LenientBooleanSerializer and is null when the field is missing.
 */
package co.brivedex.imis.feature.favorites.data.remote.dto

import co.brivedex.imis.core.network.serialization.LenientBooleanSerializer
import co.brivedex.imis.feature.productdetail.data.remote.dto.ProductDetailDto
import co.brivedex.imis.feature.productdetail.data.remote.dto.ProductMarketDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Either list may be absent from the JSON and then defaults to null; the repository reads a
 * missing list as empty.
 */
@Serializable
data class FavoritesResponseDto(
    val products: List<ProductDetailDto>? = null,
    val markets: List<ProductMarketDto>? = null,
)

/** Whether the product (or market) is a favourite after the toggle. */
@Serializable
data class FavoriteToggleDto(
    @SerialName("is_favorite")
    @Serializable(with = LenientBooleanSerializer::class)
    val isFavorite: Boolean? = null,
)
