package co.brivedex.imis.feature.markets.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.model.market.Market
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.markets.data.remote.MarketsApi
import co.brivedex.imis.feature.markets.data.remote.dto.MarketDto
import co.brivedex.imis.feature.markets.domain.model.MarketComment
import co.brivedex.imis.feature.markets.domain.model.MarketDetail
import co.brivedex.imis.feature.markets.domain.model.MarketGroup
import co.brivedex.imis.feature.markets.domain.repository.MarketsRepository
import co.brivedex.imis.feature.productdetail.data.mapper.toDomain
import co.brivedex.imis.feature.productdetail.data.remote.dto.SendCommentRequestDto

class DefaultMarketsRepository(
    private val api: MarketsApi,
    private val safeApiCaller: SafeApiCaller,
) : MarketsRepository {

    /**
     * specialOnly true sends special=1. false passes null, which Retrofit leaves out of the query,
     * so all markets are returned.
     */
    override suspend fun getMarkets(specialOnly: Boolean): AppResult<List<Market>> =
        safeApiCaller.envelope { api.getMarkets(if (specialOnly) 1 else null) }.map { it.map(MarketDto::toDomain) }

    /** A kind with no markets near the point is left out. */
    override suspend fun getNearbyMarkets(lat: Double, lng: Double): AppResult<List<MarketGroup>> =
        safeApiCaller.envelope { api.getNearbyMarkets(lat, lng) }.map { groups ->
            groups.map { MarketGroup(it.id, it.title.orEmpty(), it.markets.orEmpty().map(MarketDto::toDomain)) }
                .filter { it.markets.isNotEmpty() }
        }

    override suspend fun getMarket(marketId: Int): AppResult<MarketDetail> =
        safeApiCaller.envelope { api.getMarket(marketId) }.map { dto ->
            MarketDetail(dto.toDomain(), dto.products.orEmpty().map { it.toDomain() })
        }

    /** A comment without text is left out. */
    override suspend fun getComments(marketId: Int): AppResult<List<MarketComment>> =
        safeApiCaller.envelope { api.getComments(marketId) }.map { comments ->
            comments.filter { !it.text.isNullOrBlank() }.map {
                // A blank user name becomes null. The filter above has already removed blank text,
                // so orEmpty only satisfies the type.
                MarketComment(it.id, it.userName?.takeIf(String::isNotBlank), it.text.orEmpty(), it.rate, it.createdAt)
            }
        }

    /**
     * The comment is wrapped as SendCommentRequestDto(text, rate). The result holds the envelope's
     * message, which may be blank.
     */
    override suspend fun sendComment(marketId: Int, text: String, rate: Int): AppResult<String> =
        safeApiCaller.unitEnvelopeWithMessage { api.sendComment(marketId, SendCommentRequestDto(text, rate)) }
}

/**
 * Defaults for missing data: score "4.6" becomes 4.6f, while null or non-numeric text becomes
 * null. isOpen null becomes false, and commentsCount null becomes 0. isBookmarked is true only
 * when the server sent true.
 */
internal fun MarketDto.toDomain() = Market(
    id = id,
    title = title.orEmpty(),
    logoUrl = logo,
    address = address,
    phone = phone,
    rating = score?.toFloatOrNull(),
    isOpen = isOpen ?: false,
    lat = lat,
    lng = lng,
    commentsCount = commentsCount ?: 0,
    distanceMeters = distance,
    isBookmarked = isBookmarked == true,
)
