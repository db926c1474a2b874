/*
 * Defines what the catalog screen sends to CatalogViewModel.onEvent and the one-shot effects it
 * gets back. Events that change filters or sort alter the product query and so start a new list;
 * sheet events only show or hide UI.
 */
package co.brivedex.imis.feature.catalog.presentation

import co.brivedex.imis.core.config.domain.SortOption
import co.brivedex.imis.core.model.market.Market
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.core.model.product.ProductVariety

sealed interface CatalogUiEvent {
    // ── Cart ──────────────────────────────────────────────────────────────────
    data class AddToCartClicked(val product: Product) : CatalogUiEvent
    data class IncrementProductInCart(val product: Product) : CatalogUiEvent
    data class DecrementProductInCart(val product: Product) : CatalogUiEvent
    /**
     * Change the chosen variety's count in the cart by one, up or down.
     */
    data class IncrementVariant(val variety: ProductVariety) : CatalogUiEvent
    data class DecrementVariant(val variety: ProductVariety) : CatalogUiEvent
    data object DismissVariantSheet : CatalogUiEvent

    // ── Sort ──────────────────────────────────────────────────────────────────
    data object ShowSortSheet : CatalogUiEvent
    data object DismissSortSheet : CatalogUiEvent
    /**
     * Choosing an option also closes the sort sheet.
     */
    data class SortSelected(val option: SortOption) : CatalogUiEvent

    // ── Filters ───────────────────────────────────────────────────────────────
    data object ShowFilterSheet : CatalogUiEvent
    data object DismissFilterSheet : CatalogUiEvent
    /**
     * A toggled id or value is added if absent and removed if present.
     */
    data class BrandToggled(val brandId: Int) : CatalogUiEvent
    data class SubCategoryToggled(val categoryId: Int) : CatalogUiEvent
    data class AttributeToggled(val attributeId: Int, val value: String) : CatalogUiEvent
    data class InStockOnlyChanged(val inStockOnly: Boolean) : CatalogUiEvent
    data class PriceRangeChanged(val minPrice: Long?, val maxPrice: Long?) : CatalogUiEvent
    /**
     * Clears brands, subcategories, attributes, price and stock filters; category, market, tag,
     * search and sort stay.
     */
    data object ClearFilters : CatalogUiEvent

    // ── Favourites ────────────────────────────────────────────────────────────
    data class ToggleFavorite(val product: Product) : CatalogUiEvent
    data class ToggleMarketFavorite(val market: Market) : CatalogUiEvent

    // ── Markets tab ───────────────────────────────────────────────────────────
    data class TabSelected(val tab: Int) : CatalogUiEvent
    data class MarketSearchChanged(val query: String) : CatalogUiEvent
    /**
     * A refusal changes nothing; a grant reads the device position used to order the markets.
     */
    data class LocationPermissionResult(val granted: Boolean) : CatalogUiEvent
}

/**
 * Each effect is delivered once through a buffered channel, so one sent before the screen collects
 * still arrives.
 */
sealed interface CatalogUiEffect {
    data object NavigateToLogin : CatalogUiEffect
    data class ShowError(val message: String) : CatalogUiEffect
}
