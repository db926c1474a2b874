package co.brivedex.imis.feature.productdetail.data.remote.dto

import co.brivedex.imis.core.network.dto.PriceOverrideDto
import co.brivedex.imis.core.network.serialization.LenientBooleanSerializer
import co.brivedex.imis.core.network.serialization.LenientNullableIntSerializer
import co.brivedex.imis.core.network.serialization.LenientNullableLongSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ProductDetailDto(
    val id: Int = 0,
    val name: String? = null,
    val images: List<ProductImageDto>? = null,
    val cover: String? = null,
    val description: String? = null,

    @SerialName("brief_description")
    val briefDescription: String? = null,

    @SerialName("count_in_box")
    @Serializable(with = LenientNullableIntSerializer::class)
    val countInBox: Int? = null,

    @Serializable(with = LenientNullableLongSerializer::class)
    val price: Long? = null,

    @SerialName("full_price")
    val fullPrice: ProductDetailFullPriceDto? = null,

    @SerialName("existing_number")
    @Serializable(with = LenientNullableIntSerializer::class)
    val existingNumber: Int? = null,

    @SerialName("is_available")
    @Serializable(with = LenientBooleanSerializer::class)
    val isAvailable: Boolean? = null,

    @SerialName("count_unit")
    val countUnit: ProductUnitDto? = null,

    @SerialName("box_count_unit")
    val boxCountUnit: ProductUnitDto? = null,

    val market: ProductMarketDto? = null,
    val brand: ProductBrandDto? = null,

    @SerialName("is_bookmarked")
    @Serializable(with = LenientBooleanSerializer::class)
    val isBookmarked: Boolean? = null,

    @SerialName("product_is_bookmarked")
    @Serializable(with = LenientBooleanSerializer::class)
    val productIsBookmarked: Boolean? = null,

    @SerialName("variety_attributes")
    val varietyAttributes: List<VarietyAttributeGroupDto>? = null,

    @SerialName("amazing_end_millisecond")
    @Serializable(with = LenientNullableLongSerializer::class)
    val amazingEndMillisecond: Long? = null,

    val category: ProductCategoryDto? = null,
    val group: ProductGroupDto? = null,
    @SerialName("other_groups") val otherGroups: List<ProductGroupDto>? = null,
    val tags: List<ProductTagDto>? = null,
    val attributes: List<ProductAttributeDto>? = null,

    @SerialName("related_products")
    val relatedProducts: List<RelatedProductDto>? = null,

    @SerialName("comments_count")
    @Serializable(with = LenientNullableIntSerializer::class)
    val commentsCount: Int? = null,

    @SerialName("enable_comments")
    @Serializable(with = LenientBooleanSerializer::class)
    val enableComments: Boolean? = null,

    @SerialName("enable_faqs")
    @Serializable(with = LenientBooleanSerializer::class)
    val enableFaqs: Boolean? = null,

    @SerialName("product_link")
    val productLink: String? = null,

    @SerialName("price_override")
    val priceOverride: PriceOverrideDto? = null,
)
