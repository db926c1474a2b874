/*
 * Holds the whole catalog screen state as one immutable snapshot. It covers the loaded categories,
 * brands and subcategories with their loading flags, and the chosen category, brands, tag, price
 * range, sort and attributes. It also records which sheet or dialog is open, per-product cart
 * counts, bookmark overrides and the multi-shop tab settings. The computed properties derive
 * whether any filter is set and which list is visible: in multi-shop mode with both tabs on,
 * selectedTab 1 shows markets, while with the products tab off, markets show whatever selectedTab
 * holds.
 */
package co.brivedex.imis.feature.catalog.presentation

import androidx.compose.runtime.Immutable
import co.brivedex.imis.core.config.domain.SortOption
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.feature.catalog.domain.model.Brand
import co.brivedex.imis.feature.catalog.domain.model.Category
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf

/**
 * Every field is read-only and defaults to an empty or unset value, so a fresh instance is the
 * blank starting state, and any change means building a new instance, for instance with copy. The
 * annotation and the immutable collections let Compose treat an unchanged instance as stable.
 */
@Immutable
data class CatalogUiState(
    val categories: ImmutableList<Category> = persistentListOf(),
    val selectedCategoryId: Int? = null,
    val selectedMarketId: Int?=null,
    val selectedBrandIds: ImmutableList<Int> = persistentListOf(),
    val selectedTagId: Int? = null,
    val query: String = "",
    val searchQuery: String = "",
    val initialSortBy: String? = null,
    val initialSortOrder: String? = null,
    val selectedSort: SortOption? = null,
    val sortOptions: ImmutableList<SortOption> = persistentListOf(),
    val minPrice: Long? = null,
    val maxPrice: Long? = null,
    val inStockOnly: Boolean = false,
    val latestOnly: Boolean = false,
    val isCategoriesLoading: Boolean = false,
    val brands: ImmutableList<Brand> = persistentListOf(),
    val isBrandsLoading: Boolean = false,
    val error: String? = null,
    val showSortSheet: Boolean = false,
    val showFilterSheet: Boolean = false,
    val showCategorySheet: Boolean = false,
    val showSubCategorySheet: Boolean = false,
    val showBrandSheet: Boolean = false,
    val showPriceSheet: Boolean = false,
    val openAttributeSheetId: Int? = null,
    val filterParentCategoryId: Int? = null,
    val filterSubCategories: ImmutableList<Category> = persistentListOf(),
    val isSubCategoriesLoading: Boolean = false,
    val attributeDefinitions: ImmutableList<AttributeDefinitionItem> = persistentListOf(),
    val selectedSubCategoryIds: ImmutableList<Int> = persistentListOf(),
    val selectedAttributes: ImmutableList<SelectedAttributeItem> = persistentListOf(),
    val productCartCounts: ImmutableMap<Int, Int> = persistentMapOf(),
    val cartCount: Int = 0,
    val bookmarkOverrides: ImmutableMap<Int, Boolean> = persistentMapOf(),
    val variantDialogProduct: Product? = null,
    val variantCounts: ImmutableMap<Int, Int> = persistentMapOf(),
    val isVariantSheetLoading: Boolean = false,
    // ── Multi-shop mode ───────────────────────────────────────────────────────
    val isMultiShopMode: Boolean = false,
    val showProductsTab: Boolean = true,
    val showMarketsTab: Boolean = true,
    val showCategoryEmpty: Boolean = false,
    val selectedTab: Int = 0,
    val marketSearchQuery: String = "",
    val marketUserLat: Double? = null,
    val marketUserLng: Double? = null,
    val marketToggledFavoriteIds: Set<Int> = emptySet(),
) {
    // Tests the price bounds for null rather than zero, so a minPrice of 0 still counts as an
    // active filter. latestOnly, selectedTagId, the query and the sort are not checked here, so
    // setting only those leaves this false.
    val hasActiveFilter: Boolean
        get() = selectedBrandIds.isNotEmpty() || minPrice != null || maxPrice != null || inStockOnly ||
                selectedSubCategoryIds.isNotEmpty() || selectedAttributes.isNotEmpty()

    /** A multi-shop app lists markets unless their tab is off. */
    val showsMarkets: Boolean
        get() = showMarketsTab && isMultiShopMode

    /** Products show unless their tab is off while markets show. */
    val showsProducts: Boolean
        get() = showProductsTab || !showsMarkets

    /** The markets list is on screen: the only list, or the second of the two tabs. */
    val marketsSelected: Boolean
        get() = showsMarkets && (!showsProducts || selectedTab == 1)
}
