/*
 * Describes the JSON shape of one product's detail response so that kotlinx.serialization can
 * decode it into plain immutable values. ProductDetailDto is the root, and every nested object or
 * list maps to one of the smaller classes below. ProductDetailFullPriceDto is reused by the root,
 * by each variety detail and by each related product, so a change to its fields affects all three.
 * Every property has a default, so a key that is absent from the payload decodes to null, or to 0
 * for the non-null ids, instead of failing the whole decode. These classes hold no behaviour and
 * no shared state beyond what data classes generate.
 */
package co.brivedex.imis.feature.productdetail.data.remote.dto

import co.brivedex.imis.core.network.dto.PriceOverrideDto
import co.brivedex.imis.core.network.serialization.LenientBooleanSerializer
import co.brivedex.imis.core.network.serialization.LenientNullableIntSerializer
import co.brivedex.imis.core.network.serialization.LenientNullableLongSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Root of the response, where a JSON key is written in snake case its Kotlin name is set with
 * SerialName. Counts, prices, flags and the amazing end time are read through the Lenient
 * serializers instead of the default ones, which keeps their decoding separate from plain fields
 * such as id. The id is a non-null Int with a default of 0, so a payload without an id still
 * decodes, and callers cannot tell it apart from a real id of 0. The isBookmarked and
 * productIsBookmarked flags are decoded independently from their own keys, so both may be present
 * and hold different values.
 */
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

/**
 * Each image entry carries both path and image as optional strings, so a consumer has to pick
 * whichever is present.
 */
@Serializable
data class ProductImageDto(
    val path: String? = null,
    val image: String? = null,
)

/**
 * Groups the price figures of a product, where every amount is an optional Long read through the
 * Lenient serializer. discountPercent is a Float with no custom serializer, so it follows the
 * default decoding rules, unlike the Long amounts next to it. The same shape is nested in product
 * details, variety details and related products.
 */
@Serializable
data class ProductDetailFullPriceDto(
    @Serializable(with = LenientNullableLongSerializer::class)
    val price: Long? = null,

    @SerialName("base_price")
    @Serializable(with = LenientNullableLongSerializer::class)
    val basePrice: Long? = null,

    @SerialName("sale_price")
    @Serializable(with = LenientNullableLongSerializer::class)
    val salePrice: Long? = null,

    @SerialName("sale_price_with_discount")
    @Serializable(with = LenientNullableLongSerializer::class)
    val salePriceWithDiscount: Long? = null,

    @SerialName("sale_price_with_tax_and_discount")
    @Serializable(with = LenientNullableLongSerializer::class)
    val salePriceWithTaxAndDiscount: Long? = null,

    @Serializable(with = LenientNullableLongSerializer::class)
    val discount: Long? = null,

    @SerialName("discount_amount")
    @Serializable(with = LenientNullableLongSerializer::class)
    val discountAmount: Long? = null,

    @SerialName("discount_percent")
    val discountPercent: Float? = null,

    @SerialName("box_price")
    @Serializable(with = LenientNullableLongSerializer::class)
    val boxPrice: Long? = null,

    @SerialName("box_price_with_tax_and_discount")
    @Serializable(with = LenientNullableLongSerializer::class)
    val boxPriceWithTaxAndDiscount: Long? = null,

    @SerialName("volumetric_discount_threshold")
    val volumetricDiscountThreshold: List<VolumetricDiscountThresholdDto>? = null,
)

/**
 * from, to and discountPercent stay as raw strings, so any comparison against a quantity requires
 * the consumer to parse them first.
 */
@Serializable
data class VolumetricDiscountThresholdDto(
    val from: String? = null,
    val to: String? = null,

    @SerialName("discount_percent")
    val discountPercent: String? = null,
)

/**
 * Used for both the single unit and the box unit of a product, so one class has to cover both
 * label sets.
 */
@Serializable
data class ProductUnitDto(
    val name: String? = null,
    val title: String? = null,

    @SerialName("per_unit_title")
    val perUnitTitle: String? = null,
)

/**
 * Seller details shown with a product, where id, products count and the open flag use the Lenient
 * serializers while score stays a plain string.
 */
@Serializable
data class ProductMarketDto(
    @Serializable(with = LenientNullableIntSerializer::class)
    val id: Int? = null,
    val title: String? = null,
    val icon: String? = null,
    val logo: String? = null,
    val address: String? = null,

    @SerialName("products_count")
    @Serializable(with = LenientNullableIntSerializer::class)
    val productsCount: Int? = null,

    val score: String? = null,

    @SerialName("is_open")
    @Serializable(with = LenientBooleanSerializer::class)
    val isOpen: Boolean? = null,
)

/**
 * Only the brand title is decoded; any other key in the brand object is not modelled here.
 */
@Serializable
data class ProductBrandDto(
    val title: String? = null,
)

/**
 * One selectable attribute, for example a colour, with its options in details, each of which
 * carries its own attributeId.
 */
@Serializable
data class VarietyAttributeGroupDto(
    @SerialName("attribute_id")
    @Serializable(with = LenientNullableIntSerializer::class)
    val attributeId: Int? = null,

    @SerialName("attribute_name")
    val attributeName: String? = null,

    val details: List<VarietyAttributeDetailDto>? = null,
)

/**
 * One option of a variety attribute, carrying its own price, full price, stock count and
 * availability, so a selected option can show figures that differ from the root product.
 */
@Serializable
data class VarietyAttributeDetailDto(
    @SerialName("attribute_id")
    @Serializable(with = LenientNullableIntSerializer::class)
    val attributeId: Int? = null,

    val value: String? = null,
    val image: String? = null,

    @Serializable(with = LenientNullableLongSerializer::class)
    val price: Long? = null,

    @SerialName("price_with_discount")
    @Serializable(with = LenientNullableLongSerializer::class)
    val priceWithDiscount: Long? = null,

    @SerialName("full_price")
    val fullPrice: ProductDetailFullPriceDto? = null,

    @SerialName("existing_number")
    @Serializable(with = LenientNullableIntSerializer::class)
    val existingNumber: Int? = null,

    @SerialName("is_available")
    @Serializable(with = LenientBooleanSerializer::class)
    val isAvailable: Boolean? = null,
)

/**
 * Like the root id, the category id falls back to 0 when its key is absent.
 */
@Serializable
data class ProductCategoryDto(
    val id: Int = 0,
    val name: String? = null,
)

/**
 * Serves both the main group and each entry of otherGroups.
 */
@Serializable
data class ProductGroupDto(
    val name: String? = null,
    val attributes: List<ProductGroupAttributeDto>? = null,
)

/**
 * Each attribute holds a list of string values instead of a single value.
 */
@Serializable
data class ProductGroupAttributeDto(
    val id: Int = 0,
    val name: String? = null,
    val values: List<String>? = null,
)

/**
 * Holds the title and tag of one product tag, both as optional strings.
 */
@Serializable
data class ProductTagDto(
    val title: String? = null,
    val tag: String? = null,
)

/**
 * Holds title, name and value as optional strings, with no rule that picks one label over the
 * other.
 */
@Serializable
data class ProductAttributeDto(
    val title: String? = null,
    val name: String? = null,
    val value: String? = null,
)

/**
 * A smaller product summary for the related list, with no images, description or varieties, but
 * with the same price, stock, unit, bookmark and override fields as the root, decoded by the same
 * serializers.
 */
@Serializable
data class RelatedProductDto(
    val id: Int = 0,
    val name: String? = null,
    val cover: String? = null,

    @SerialName("brief_description")
    val briefDescription: String? = null,

    @SerialName("count_in_box")
    @Serializable(with = LenientNullableIntSerializer::class)
    val countInBox: Int? = null,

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

    @SerialName("is_bookmarked")
    @Serializable(with = LenientBooleanSerializer::class)
    val isBookmarked: Boolean? = null,

    @SerialName("product_is_bookmarked")
    @Serializable(with = LenientBooleanSerializer::class)
    val productIsBookmarked: Boolean? = null,

    @SerialName("price_override")
    val priceOverride: PriceOverrideDto? = null,
)
