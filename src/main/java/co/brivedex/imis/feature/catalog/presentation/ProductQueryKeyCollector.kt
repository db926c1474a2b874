package co.brivedex.imis.feature.catalog.presentation

import co.brivedex.imis.feature.catalog.presentation.CatalogViewModel.ProductQueryKey
import kotlinx.coroutines.flow.FlowCollector

class ProductQueryKeyCollector<T>(
    private val thisUnsafeFlow: FlowCollector<ProductQueryKey>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // Any value that is not a CatalogUiState makes this cast throw.
        val it = value as CatalogUiState
        // Selected subcategories take precedence: categoryId is then null. Otherwise the filter
        // parent category is used, then the selected category. A blank search becomes null. A
        // missing selected sort falls back to the initial field and order.
        thisUnsafeFlow.emit(
            ProductQueryKey(
                categoryId = if (it.selectedSubCategoryIds.isNotEmpty()) null else (it.filterParentCategoryId
                    ?: it.selectedCategoryId),
                subCategoryIds = it.selectedSubCategoryIds,
                marketId = it.selectedMarketId,
                brandIds = it.selectedBrandIds,
                tagId = it.selectedTagId,
                search = it.searchQuery.takeIf { s -> s.isNotBlank() },
                sortBy = it.selectedSort?.field ?: it.initialSortBy,
                sortOrder = it.selectedSort?.order ?: it.initialSortOrder,
                minPrice = it.minPrice,
                maxPrice = it.maxPrice,
                inStockOnly = it.inStockOnly,
                selectedAttributes = it.selectedAttributes,
            )
        )
    }
}
