/*
 * Serializable shapes for the catalog endpoints. Response fields all have defaults, so partial
 * JSON still decodes. The search request body holds each filter as an optional object that stays
 * null when unused.
 */
package co.brivedex.imis.feature.catalog.data.remote.dto

import co.brivedex.imis.core.network.serialization.LenientNullableIntSerializer
import co.brivedex.imis.feature.productdetail.data.remote.dto.ProductDetailDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both counts are nullable, and the repository reads a missing count as 0.
 */
@Serializable
data class CategoryDto(
    val id: Int = 0,
    val name: String? = null,
    val image: String? = null,
    @SerialName("children_count") @Serializable(with = LenientNullableIntSerializer::class) val childrenCount: Int? = null,
    @SerialName("products_count") @Serializable(with = LenientNullableIntSerializer::class) val productsCount: Int? = null,
)

@Serializable
data class BrandDto(
    val id: Int = 0,
    val title: String? = null,
    val cover: String? = null,
)

/**
 * Brands arrive wrapped in an object. A missing list stays null, and the repository reads it as
 * empty.
 */
@Serializable
data class BrandListResponseDto(
    val brands: List<BrandDto>? = null,
)

/** An attribute a category's products can be filtered by, with its values. */
@Serializable
data class ProductAttributeDefDto(
    val id: Int = 0,
    val name: String? = null,
    val values: List<String>? = null,
)

/** A filter on ids: the values and how they match ("in"). */
@Serializable
data class ProductFilterValueDto(
    @SerialName("filter_constraint") val filterConstraint: String = "in",
    val values: List<Int>,
)

/**
 * The repository only ever sends true here, for searches limited to products in stock.
 */
@Serializable
data class ProductFilterBooleanDto(
    val value: Boolean,
)

/**
 * Either bound may be null to leave that side open. The repository sends this object only when at
 * least one bound is set.
 */
@Serializable
data class ProductPriceFilterDto(
    val min: Long? = null,
    val max: Long? = null,
)

/** The values chosen for one attribute; a product matches when it has any of them. */
@Serializable
data class AttributeFilterWrapperDto(
    @SerialName("attribute_id") val attributeId: Int,
    val values: List<String>,
)

/**
 * Every filter is optional, and the repository fills only the ones the query key sets.
 */
@Serializable
data class ProductBasicFiltersDto(
    @SerialName("group_id") val groupId: ProductFilterValueDto? = null,
    @SerialName("market_id") val marketId: ProductFilterValueDto? = null,
    @SerialName("brand_id") val brandId: ProductFilterValueDto? = null,
    @SerialName("tag_id") val tagId: ProductFilterValueDto? = null,
    val price: ProductPriceFilterDto? = null,
    @SerialName("in_stock") val inStock: ProductFilterBooleanDto? = null,
)

/**
 * pageNumber and pageSize are always present. Market search reuses this body with page 1.
 */
@Serializable
data class ProductSearchRequestDto(
    @SerialName("page_number") val pageNumber: Int,
    @SerialName("page_size") val pageSize: Int,
    @SerialName("sort_by") val sortBy: String? = null,
    @SerialName("sort_order") val sortOrder: String? = null,
    val search: String? = null,
    @SerialName("basic_filters") val basicFilters: ProductBasicFiltersDto,
    val attributes: List<AttributeFilterWrapperDto> = emptyList(),
)

/** A page of products; each item has the product detail's shape, with what a list shows. */
@Serializable
data class ProductSearchResponseDto(
    val items: List<ProductDetailDto>? = null,
    @Serializable(with = LenientNullableIntSerializer::class) val total: Int? = null,
)
