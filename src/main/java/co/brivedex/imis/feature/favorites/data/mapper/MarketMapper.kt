/*
 * Turns a product-detail market DTO into the shared Market model, dropping markets without an id
 * and treating a blank address as none.
 */
package co.brivedex.imis.feature.favorites.data.mapper

import co.brivedex.imis.core.model.market.Market
import co.brivedex.imis.feature.productdetail.data.remote.dto.ProductMarketDto

/** Null for a market without an id; the logo is the icon, else the logo field. */
fun ProductMarketDto.toMarket(): Market? = id?.let {
    Market(id = it, title = title.orEmpty(), logoUrl = icon ?: logo, address = address?.takeIf { text -> text.isNotBlank() })
}
