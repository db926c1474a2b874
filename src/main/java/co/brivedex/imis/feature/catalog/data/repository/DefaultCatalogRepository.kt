/*
 * Implements the catalog repository over CatalogApi. Each method wraps one call in
 * safeApiCaller.envelope and maps the DTOs to domain models, turning missing text into empty
 * strings and missing counts into 0. Product search and market search both build their body with
 * searchRequest, so they apply the same filters from a ProductQueryKey.
 */
package co.brivedex.imis.feature.catalog.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.model.market.Market
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.catalog.data.remote.CatalogApi
import co.brivedex.imis.feature.catalog.data.remote.dto.AttributeFilterWrapperDto
import co.brivedex.imis.feature.catalog.data.remote.dto.ProductBasicFiltersDto
import co.brivedex.imis.feature.catalog.data.remote.dto.ProductFilterBooleanDto
import co.brivedex.imis.feature.catalog.data.remote.dto.ProductFilterValueDto
import co.brivedex.imis.feature.catalog.data.remote.dto.ProductPriceFilterDto
import co.brivedex.imis.feature.catalog.data.remote.dto.ProductSearchRequestDto
import co.brivedex.imis.feature.catalog.domain.model.Brand
import co.brivedex.imis.feature.catalog.domain.model.Category
import co.brivedex.imis.feature.catalog.domain.repository.CatalogRepository
import co.brivedex.imis.feature.catalog.presentation.AttributeDefinitionItem
import co.brivedex.imis.feature.catalog.presentation.CatalogViewModel.ProductQueryKey
import co.brivedex.imis.feature.markets.data.remote.dto.MarketDto
import co.brivedex.imis.feature.markets.data.repository.toDomain
import co.brivedex.imis.feature.productdetail.data.mapper.toDomain
import kotlinx.collections.immutable.toImmutableList

class DefaultCatalogRepository(
    private val api: CatalogApi,
    private val safeApiCaller: SafeApiCaller,
) : CatalogRepository {

    /**
     * hasChildren is true only for a positive count. Example: childrenCount 3 gives true, while 0
     * or null gives false.
     */
    override suspend fun getCategories(parentId: Int?, page: Int, pageSize: Int): AppResult<List<Category>> =
        safeApiCaller.envelope { api.getCategories(parentId, page, pageSize) }.map { list ->
            list.map { dto ->
                Category(
                    id = dto.id,
                    title = dto.name.orEmpty(),
                    imageUrl = dto.image,
                    hasChildren = (dto.childrenCount ?: 0) > 0,
                    productsCount = dto.productsCount ?: 0,
                )
            }
        }

    /**
     * A missing brands list gives an empty result, and a brand without a title gets an empty one.
     */
    override suspend fun getBrands(categoryId: Int?): AppResult<List<Brand>> =
        safeApiCaller.envelope { api.getBrands(categoryId) }.map { response ->
            response.brands.orEmpty().map { Brand(it.id, it.title.orEmpty(), it.cover) }
        }

    /** An attribute without a name or values offers nothing to choose and is left out. */
    override suspend fun getAttributeDefinitions(categoryId: Int): AppResult<List<AttributeDefinitionItem>> =
        safeApiCaller.envelope { api.getAttributeDefinitions(categoryId) }.map { list ->
            list.mapNotNull { dto ->
                val values = dto.values.orEmpty().filter { it.isNotBlank() }
                // Blank values are dropped before this check, so an attribute whose values are all
                // blank is left out too. In the else branch, name is smart-cast to non-null.
                if (dto.name.isNullOrBlank() || values.isEmpty()) null
                else AttributeDefinitionItem(dto.id, dto.name, values.toImmutableList())
            }
        }

    override suspend fun searchProducts(key: ProductQueryKey, page: Int, pageSize: Int): AppResult<List<Product>> =
        safeApiCaller.envelope { api.searchProducts(searchRequest(key, page, pageSize)) }.map { response ->
            response.items.orEmpty().map { it.toDomain() }
        }

    /**
     * The body always carries page 1 and a page size of 0. lat and lng are passed through as
     * given.
     */
    override suspend fun searchMarkets(key: ProductQueryKey, lat: Double?, lng: Double?): AppResult<List<Market>> =
        safeApiCaller.envelope { api.searchMarkets(searchRequest(key, 1, 0), lat, lng) }.map { it.map(MarketDto::toDomain) }

    /** Subcategories, when chosen, take the category's place in the group filter. */
    private fun searchRequest(key: ProductQueryKey, page: Int, pageSize: Int): ProductSearchRequestDto {
        // Example: subCategoryIds [7, 8] with categoryId 3 give [7, 8]. No subcategories give [3].
        // With neither, the list is empty and groupId stays null.
        val groups = key.subCategoryIds.ifEmpty { listOfNotNull(key.categoryId) }
        // An empty list filter becomes null, and a single id becomes a one-element list. Price is
        // sent when either bound is present. Attribute values are grouped by attribute id in
        // first-seen order: (5, "red"), (5, "blue"), (9, "L") become 5 with [red, blue] and 9 with
        // [L].
        return ProductSearchRequestDto(
            pageNumber = page,
            pageSize = pageSize,
            sortBy = key.sortBy,
            sortOrder = key.sortOrder,
            search = key.search,
            basicFilters = ProductBasicFiltersDto(
                groupId = groups.takeIf { it.isNotEmpty() }?.let { ProductFilterValueDto(values = it) },
                marketId = key.marketId?.let { ProductFilterValueDto(values = listOf(it)) },
                brandId = key.brandIds.takeIf { it.isNotEmpty() }?.let { ProductFilterValueDto(values = it) },
                tagId = key.tagId?.let { ProductFilterValueDto(values = listOf(it)) },
                price = if (key.minPrice == null && key.maxPrice == null) null else ProductPriceFilterDto(key.minPrice, key.maxPrice),
                inStock = if (key.inStockOnly) ProductFilterBooleanDto(true) else null,
            ),
            attributes = key.selectedAttributes.groupBy({ it.attributeId }, { it.value })
                .map { (id, values) -> AttributeFilterWrapperDto(id, values) },
        )
    }
}
