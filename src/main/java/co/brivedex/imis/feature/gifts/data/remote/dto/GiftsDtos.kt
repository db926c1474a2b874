/*
 * Holds the request and response shapes for the gift search, with snake_case names on the wire.
 * Numeric fields go through lenient serializers, and the gift id is kept as a raw JsonPrimitive so
 * that both a string and a number decode.
 */
package co.brivedex.imis.feature.gifts.data.remote.dto

import co.brivedex.imis.core.network.serialization.LenientNullableIntSerializer
import co.brivedex.imis.core.network.serialization.LenientNullableLongSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive

/** Pages count from 1. A null [search] sends no search text. */
@Serializable
data class GiftsSearchRequestDto(
    @SerialName("page_number") val pageNumber: Int,
    @SerialName("page_size") val pageSize: Int,
    @SerialName("request_type_id") val requestTypeId: String,
    @SerialName("basic_filters") val basicFilters: GiftsBasicFiltersDto,
    val search: String? = null,
)

/**
 * Nesting makes the request serialize as basic_filters holding a group_id object with
 * filter_constraint and values.
 */
@Serializable
data class GiftsBasicFiltersDto(
    @SerialName("group_id") val groupIdFilter: GiftGroupIdFilterDto,
)

/** values holding only null filters nothing out. */
@Serializable
data class GiftGroupIdFilterDto(
    @SerialName("filter_constraint") val filterConstraint: Int,
    val values: List<Int?>,
)

/**
 * A missing gifts field decodes as null, which the paging source reads as an empty page.
 */
@Serializable
data class GiftsSearchResponseDto(val gifts: List<GiftDto>? = null)

/** The id is text or a number. */
@Serializable
data class GiftDto(
    val id: JsonPrimitive? = null,
    val name: String? = null,
    val image: String? = null,
    @SerialName("credit_required")
    @Serializable(with = LenientNullableLongSerializer::class)
    val creditRequired: Long? = null,
    val description: String? = null,
    val group: GiftGroupDto? = null,
)

@Serializable
data class GiftGroupDto(
    @Serializable(with = LenientNullableIntSerializer::class)
    val id: Int? = null,
    val name: String? = null,
)
