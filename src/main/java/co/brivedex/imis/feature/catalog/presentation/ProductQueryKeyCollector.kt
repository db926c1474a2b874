/*
 * Turns each catalog state into the ProductQueryKey that the product and market lists load by, and
 * passes it to the downstream collector. CatalogViewModel collects its state flow through this
 * inside a flow builder and then drops repeated keys. As a result, only a change to a field copied
 * here reloads a list.
 */
package co.brivedex.imis.feature.catalog.presentation

import co.brivedex.imis.feature.catalog.presentation.CatalogViewModel.ProductQueryKey
import kotlinx.coroutines.flow.FlowCollector

class ProductQueryKeyCollector<T>(
    private val downstream: FlowCollector<ProductQueryKey>,
) : FlowCollector<T> {
    /**
     * For example, subcategories [4, 9] with selected category 2 give categoryId null; with none
     * selected, no filter parent and category 2, it gives 2.
     */
    override suspend fun emit(value: T) {
        // Any value that is not a CatalogUiState makes this cast throw.
        val state = value as CatalogUiState
        // Selected subcategories take precedence: categoryId is then null. Otherwise the filter
        // parent category is used, then the selected category. A blank search becomes null. A
        // missing selected sort falls back to the initial field and order.
        downstream.emit(
            ProductQueryKey(
                categoryId = if (state.selectedSubCategoryIds.isNotEmpty()) null else (state.filterParentCategoryId
                    ?: state.selectedCategoryId),
                subCategoryIds = state.selectedSubCategoryIds,
                marketId = state.selectedMarketId,
                brandIds = state.selectedBrandIds,
                tagId = state.selectedTagId,
                search = state.searchQuery.takeIf { s -> s.isNotBlank() },
                sortBy = state.selectedSort?.field ?: state.initialSortBy,
                sortOrder = state.selectedSort?.order ?: state.initialSortOrder,
                minPrice = state.minPrice,
                maxPrice = state.maxPrice,
                inStockOnly = state.inStockOnly,
                selectedAttributes = state.selectedAttributes,
            )
        )
    }
}
