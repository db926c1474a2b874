package co.brivedex.imis.feature.home.data.remote

import co.brivedex.imis.core.network.serialization.LenientNullableIntSerializer
import co.brivedex.imis.core.network.serialization.LenientNullableLongSerializer
import co.brivedex.imis.feature.home.domain.model.HomeSection
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/**
 * One home section. data_json and query_json are JSON text; inline JSON is read as well and kept
 * as its text, so the parser sees the same either way.
 */
@Serializable
data class HomeSectionDto(
    @Serializable(with = LenientNullableIntSerializer::class) val id: Int? = null,
    val title: String? = null,
    @SerialName("item_category") val itemCategory: String? = null,
    @SerialName("item_type") val itemType: String? = null,
    @SerialName("data_json") val dataJson: JsonElement? = null,
    @SerialName("query_json") val queryJson: JsonElement? = null,
    @SerialName("background_color") val backgroundColor: String? = null,
    @SerialName("title_color") val titleColor: String? = null,
)

/**
 * A JSON string yields its content, so the string "{\"a\":1}" and the inline object {"a":1} both
 * become {"a":1}. A number or boolean becomes its literal, so 5 gives "5". An absent field or JSON
 * null gives null.
 */
private fun JsonElement?.asJsonText(): String? = when {
    this == null || this is JsonNull -> null
    this is JsonPrimitive && isString -> content
    else -> toString()
}

/** Null for a section without an id. */
fun HomeSectionDto.toDomain(): HomeSection? = id?.let {
    HomeSection(
        id = it,
        title = title,
        itemCategory = itemCategory,
        itemType = itemType,
        dataJson = dataJson.asJsonText(),
        queryJson = queryJson.asJsonText(),
        backgroundColor = backgroundColor,
        titleColor = titleColor,
    )
}

@Serializable
data class ClubBarcodeRequestDto(val code: String)

@Serializable
data class ClubBarcodeResultDto(
    @Serializable(with = LenientNullableLongSerializer::class) val credit: Long? = null,
)
