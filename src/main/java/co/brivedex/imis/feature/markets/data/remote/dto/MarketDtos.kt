/*
 * Defines kotlinx.serialization shapes for market responses. Every field has a default, so a
 * missing key decodes to 0 or null instead of failing. The open and bookmark flags and the counts
 * decode through custom lenient serializers. The repository turns these nullable fields into
 * domain defaults.
 */
package co.brivedex.imis.feature.markets.data.remote.dto

import co.brivedex.imis.core.network.serialization.LenientBooleanSerializer
import co.brivedex.imis.core.network.serialization.LenientNullableIntSerializer
import co.brivedex.imis.feature.productdetail.data.remote.dto.ProductDetailDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A market; [score] is its rating as text ("4.6"). [distance] (metres) comes only in a nearby
 * search, [products] only with one market's detail.
 */
@Serializable
data class MarketDto(
    val id: Int = 0,
    val title: String? = null,
    val logo: String? = null,
    val address: String? = null,
    val phone: String? = null,
    val score: String? = null,
    @SerialName("is_open") @Serializable(with = LenientBooleanSerializer::class) val isOpen: Boolean? = null,
    val lat: Double? = null,
    val lng: Double? = null,
    @SerialName("comments_count") @Serializable(with = LenientNullableIntSerializer::class) val commentsCount: Int? = null,
    @Serializable(with = LenientNullableIntSerializer::class) val distance: Int? = null,
    @SerialName("is_bookmarked") @Serializable(with = LenientBooleanSerializer::class) val isBookmarked: Boolean? = null,
    val products: List<ProductDetailDto>? = null,
)

/** A kind of market (supermarkets, bakeries, ...) with its markets. */
@Serializable
data class MarketGroupDto(
    val id: Int = 0,
    val title: String? = null,
    val markets: List<MarketDto>? = null,
)

/**
 * One comment on a market. createdAt is read from "created_at_h" and kept as the server's text,
 * and rate may be null. The repository drops comments whose text is blank.
 */
@Serializable
data class MarketCommentDto(
    val id: Int = 0,
    @SerialName("user_name") val userName: String? = null,
    val text: String? = null,
    @Serializable(with = LenientNullableIntSerializer::class) val rate: Int? = null,
    @SerialName("created_at_h") val createdAt: String? = null,
)
