/*
 * Drives the catalog screen from one CatalogUiState flow. start seeds the route filters and opens
 * a gate. After that, the paged products and the markets list derive their queries from the state
 * through ProductQueryKeyCollector and reload only when that key changes. Events mostly update the
 * state. Cart work is delegated to ProductCartControls, whose state is copied back in, and
 * favourite toggles go through FavoritesRepository. Login prompts and errors leave as one-shot
 * effects.
 */
package co.brivedex.imis.feature.catalog.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.config.domain.AppMode
import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource
import co.brivedex.imis.core.location.DeviceLocationProvider
import co.brivedex.imis.core.model.market.Market
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.core.ui.state.LoadState
import co.brivedex.imis.core.ui.state.toLoadState
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartCountUseCase
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartItemsUseCase
import co.brivedex.imis.feature.cart.domain.usecase.SetCartItemCountUseCase
import co.brivedex.imis.feature.cart.presentation.ProductCartControls
import co.brivedex.imis.feature.catalog.data.paging.CatalogPagingSource
import co.brivedex.imis.feature.catalog.domain.repository.CatalogRepository
import co.brivedex.imis.feature.favorites.domain.repository.FavoritesRepository
import co.brivedex.imis.feature.productdetail.domain.repository.ProductDetailRepository
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A product list filtered and sorted as the user chooses, from the route's starting filters
 * ([start]). Every change of the state that alters the query (ProductQueryKeyCollector)
 * starts a new paged list. In a multi-shop app a markets tab lists the markets selling what the
 * list is filtered to, nearest first once the device's position is known. Cart and favourite
 * changes go to the server; logged out, they ask for login.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class CatalogViewModel(
    private val catalogRepository: CatalogRepository,
    productDetailRepository: ProductDetailRepository,
    observeAppConfigUseCase: ObserveAppConfigUseCase,
    observeCartItemsUseCase: ObserveCartItemsUseCase,
    observeCartCountUseCase: ObserveCartCountUseCase,
    setCartItemCountUseCase: SetCartItemCountUseCase,
    private val sessionLocalDataSource: SessionLocalDataSource,
    private val favoritesRepository: FavoritesRepository,
    private val deviceLocationProvider: DeviceLocationProvider,
) : ViewModel() {

    /** What the product list is asked for; a new key means a new list. */
    data class ProductQueryKey(
        val categoryId: Int?,
        val subCategoryIds: List<Int>,
        val marketId: Int?,
        val brandIds: List<Int>,
        val tagId: Int?,
        val search: String?,
        val sortBy: String?,
        val sortOrder: String?,
        val minPrice: Long?,
        val maxPrice: Long?,
        val inStockOnly: Boolean,
        val selectedAttributes: List<SelectedAttributeItem>,
    )

    /**
     * The single source for the screen; both the product and the market queries are derived from
     * it, so changing any field copied into ProductQueryKey reloads them.
     */
    internal val _state = MutableStateFlow(CatalogUiState())
    val state: StateFlow<CatalogUiState> = _state.asStateFlow()

    /**
     * Buffered, so effects sent before the screen collects are held until it does.
     */
    private val _effect = Channel<CatalogUiEffect>(Channel.BUFFERED)
    val effect: Flow<CatalogUiEffect> = _effect.receiveAsFlow()

    /**
     * Gate for both lists: nothing is queried until start has seeded the route's filters.
     */
    private val started = MutableStateFlow(false)
    /**
     * Shares this ViewModel's scope and session; its login and error callbacks become this
     * screen's effects.
     */
    private val cart = ProductCartControls(
        viewModelScope, productDetailRepository, observeCartItemsUseCase, setCartItemCountUseCase, sessionLocalDataSource,
        onLoginNeeded = { _effect.send(CatalogUiEffect.NavigateToLogin) },
        onError = { _effect.send(CatalogUiEffect.ShowError(it)) },
    )

    /**
     * take(1) lets the gate open only once. After that, every state emission becomes a key, and
     * distinctUntilChanged drops keys equal to the last one, so opening the sort sheet reloads
     * nothing while choosing a sort does. flatMapLatest cancels the old pager when a new key
     * arrives.
     */
    val products: Flow<PagingData<Product>> = started.filter { it }.take(1)
        .flatMapLatest { flow<ProductQueryKey> { _state.collect(ProductQueryKeyCollector<CatalogUiState>(this)) } }
        .distinctUntilChanged()
        .flatMapLatest { key ->
            Pager(PagingConfig(pageSize = PAGE_SIZE, initialLoadSize = PAGE_SIZE)) {
                // Each page calls searchProducts with the captured key; because the first load
                // equals the page size, the first request also asks for 20 items.
                CatalogPagingSource { page, size -> catalogRepository.searchProducts(key, page, size) }
            }.flow
        }
        .cachedIn(viewModelScope)

    /**
     * retry is part of the query so that a retry with unchanged filters and position still
     * compares as new.
     */
    private data class MarketsQuery(val key: ProductQueryKey, val lat: Double?, val lng: Double?, val retry: Int)

    private val marketRetries = MutableStateFlow(0)

    /**
     * The markets tab's list: the markets selling what the product list selects, loaded again when
     * that or the position changes, or on [retryMarkets]. A loaded list holds the toggles made before.
     */
    val markets: Flow<LoadState<List<Market>>> = started.filter { it }.take(1)
        .flatMapLatest {
            // Uses the same key derivation as the product list, combined with the full state for
            // the position and the tab's visibility.
            val keys = flow<ProductQueryKey> { _state.collect(ProductQueryKeyCollector<CatalogUiState>(this)) }
            // While showsMarkets is false the result is null and gets dropped, so nothing loads
            // and the last query stays the reference. Switching back with the same key and
            // position then reloads nothing.
            combine(keys, _state, marketRetries) { key, state, retry ->
                MarketsQuery(key, state.marketUserLat, state.marketUserLng, retry).takeIf { state.showsMarkets }
            }
        }
        .filterNotNull()
        .distinctUntilChanged()
        .transformLatest { query ->
            emit(LoadState.Loading)
            // The repository's AppResult is turned into a LoadState, so a failure is emitted like
            // any other result.
            val markets = catalogRepository.searchMarkets(query.key, query.lat, query.lng).toLoadState()
            // Clears the per-market favourite toggles as the new list arrives. This state change
            // does not alter the query, so distinctUntilChanged keeps it from starting another
            // load.
            _state.update { it.copy(marketToggledFavoriteIds = emptySet()) }
            emit(markets)
        }

    init {
        viewModelScope.launch {
            // A null config gives no sort options and counts as multi-shop, since null differs
            // from AppMode.SingleShop.
            observeAppConfigUseCase().collect { config ->
                _state.update {
                    it.copy(sortOptions = config?.sortOptions.orEmpty().toImmutableList(), isMultiShopMode = config?.appMode != AppMode.SingleShop)
                }
            }
        }
        viewModelScope.launch {
            // Copies the cart controls' counts and variety-sheet state into the screen state.
            cart.state.collect { cart ->
                _state.update {
                    it.copy(
                        productCartCounts = cart.productCounts,
                        variantDialogProduct = cart.variantProduct,
                        variantCounts = cart.variantCounts,
                        isVariantSheetLoading = cart.isVariantSheetLoading,
                    )
                }
            }
        }
        viewModelScope.launch {
            // Keeps the cart badge count current.
            observeCartCountUseCase().collect { count -> _state.update { it.copy(cartCount = count) } }
        }
    }

    /** Takes the route's starting filters once; the list and the filter choices load from them. */
    fun start(
        categoryId: Int?,
        marketId: Int?,
        brandId: Int?,
        tagId: Int?,
        query: String?,
        sortBy: String?,
        sortOrder: String?,
        showProductsTab: Boolean,
        showMarketsTab: Boolean,
        initialTab: Int,
        showCategoryEmpty: Boolean,
    ) {
        // A second call, such as the route's effect running again, is ignored so the user's
        // changes are not reset.
        if (started.value) return
        // Seeds the state before opening the gate, so the first key already carries the route's
        // filters. A null brandId becomes an empty brand list, and a null query becomes empty
        // text, which the key turns into no search.
        _state.update {
            it.copy(
                selectedCategoryId = categoryId,
                selectedMarketId = marketId,
                selectedBrandIds = listOfNotNull(brandId).toImmutableList(),
                selectedTagId = tagId,
                query = query.orEmpty(),
                searchQuery = query.orEmpty(),
                initialSortBy = sortBy,
                initialSortOrder = sortOrder,
                showProductsTab = showProductsTab,
                showMarketsTab = showMarketsTab,
                selectedTab = initialTab,
                showCategoryEmpty = showCategoryEmpty,
            )
        }
        // Opens both lists' gate; the filter choices load alongside.
        started.value = true
        loadFilterChoices(categoryId)
    }

    fun onEvent(event: CatalogUiEvent) {
        // Cart changes run in coroutines because they call the server. Sheet, filter and tab
        // changes are plain state updates, and those that change the key start a new product list.
        when (event) {
            is CatalogUiEvent.AddToCartClicked -> viewModelScope.launch { handleAddToCartClicked(event) }
            is CatalogUiEvent.IncrementProductInCart -> viewModelScope.launch { handleIncrementProductInCart(event) }
            is CatalogUiEvent.DecrementProductInCart -> viewModelScope.launch { cart.decrement(event.product.id) }
            is CatalogUiEvent.IncrementVariant -> viewModelScope.launch { cart.changeVariety(event.variety, 1) }
            is CatalogUiEvent.DecrementVariant -> viewModelScope.launch { cart.changeVariety(event.variety, -1) }
            CatalogUiEvent.DismissVariantSheet -> cart.dismissVariantSheet()
            CatalogUiEvent.ShowSortSheet -> _state.update { it.copy(showSortSheet = true) }
            CatalogUiEvent.DismissSortSheet -> _state.update { it.copy(showSortSheet = false) }
            is CatalogUiEvent.SortSelected -> _state.update { it.copy(selectedSort = event.option, showSortSheet = false) }
            CatalogUiEvent.ShowFilterSheet -> _state.update { it.copy(showFilterSheet = true) }
            CatalogUiEvent.DismissFilterSheet -> _state.update { it.copy(showFilterSheet = false) }
            is CatalogUiEvent.BrandToggled -> _state.update { it.copy(selectedBrandIds = it.selectedBrandIds.toggle(event.brandId)) }
            is CatalogUiEvent.SubCategoryToggled ->
                _state.update { it.copy(selectedSubCategoryIds = it.selectedSubCategoryIds.toggle(event.categoryId)) }
            is CatalogUiEvent.AttributeToggled -> _state.update {
                // Items are equal by attribute id and value, so picking the same pair again
                // removes it.
                it.copy(selectedAttributes = it.selectedAttributes.toggle(SelectedAttributeItem(event.attributeId, event.value)))
            }
            is CatalogUiEvent.InStockOnlyChanged -> _state.update { it.copy(inStockOnly = event.inStockOnly) }
            is CatalogUiEvent.PriceRangeChanged -> _state.update { it.copy(minPrice = event.minPrice, maxPrice = event.maxPrice) }
            is CatalogUiEvent.ToggleFavorite -> toggleFavorite({ favoritesRepository.toggleFavorite(event.product.id) }) { state, on ->
                state.copy(bookmarkOverrides = (state.bookmarkOverrides + (event.product.id to on)).toImmutableMap())
            }
            is CatalogUiEvent.ToggleMarketFavorite -> toggleFavorite({ favoritesRepository.toggleMarketFavorite(event.market.id) }) { state, on ->
                val toggled = state.marketToggledFavoriteIds
                // Holds only the ids whose state differs from the loaded flag: a market loaded
                // unbookmarked is added when toggled on and removed when toggled back off.
                state.copy(marketToggledFavoriteIds = if (on != event.market.isBookmarked) toggled + event.market.id else toggled - event.market.id)
            }
            is CatalogUiEvent.TabSelected -> _state.update { it.copy(selectedTab = event.tab) }
            is CatalogUiEvent.MarketSearchChanged -> _state.update { it.copy(marketSearchQuery = event.query) }
            is CatalogUiEvent.LocationPermissionResult -> if (event.granted) viewModelScope.launch {
                // Without a position the markets keep their current order; with one, the new lat
                // and lng make a new markets query.
                val location = deviceLocationProvider.currentLocation() ?: return@launch
                _state.update { it.copy(marketUserLat = location.lat, marketUserLng = location.lng) }
            }
            CatalogUiEvent.ClearFilters -> _state.update {
                it.copy(
                    selectedBrandIds = persistentListOf(),
                    minPrice = null,
                    maxPrice = null,
                    inStockOnly = false,
                    selectedSubCategoryIds = persistentListOf(),
                    selectedAttributes = persistentListOf(),
                )
            }
        }
    }

    /**
     * Bumping the counter makes a new MarketsQuery, so the list reloads even when nothing else has
     * changed.
     */
    fun retryMarkets() = marketRetries.update { it + 1 }

    internal fun openVariantSheet(product: Product) = cart.openVariantSheet(product)

    /** The list's product may lack its varieties: the full product decides between sheet and cart. */
    internal suspend fun loadProductForVariantSheet(product: Product) = cart.loadProductForVariantSheet(product.id)

    /** Sets the cart's count of [product] (of its variety [varietyId] when given). */
    internal suspend fun upsertCart(product: Product, count: Int, varietyId: Int? = null) =
        cart.setCount(product.id, varietyId, count)

    /** Logged out, asks for login; else toggles on the server and [apply]s whether it is a favourite now. */
    private fun toggleFavorite(toggle: suspend () -> AppResult<Boolean>, apply: (CatalogUiState, Boolean) -> CatalogUiState) {
        viewModelScope.launch {
            // A null or blank access token counts as logged out and sends the login effect without
            // calling the server. A failure with no message uses ERROR_FAVORITE.
            if (sessionLocalDataSource.currentAccessToken().isNullOrBlank()) return@launch _effect.send(CatalogUiEffect.NavigateToLogin)
            when (val result = toggle()) {
                is AppResult.Success -> _state.update { apply(it, result.data) }
                is AppResult.Failure -> _effect.send(CatalogUiEffect.ShowError(result.error.message ?: ERROR_FAVORITE))
            }
        }
    }

    /** Brands, subcategories and attributes to filter by; a failed list simply offers nothing. */
    private fun loadFilterChoices(categoryId: Int?) {
        // The three lists load in separate coroutines, so one slow request does not hold back the
        // others; brands load even without a category.
        viewModelScope.launch {
            _state.update { it.copy(isBrandsLoading = true) }
            val brands = (catalogRepository.getBrands(categoryId) as? AppResult.Success)?.data.orEmpty()
            _state.update { it.copy(brands = brands.toImmutableList(), isBrandsLoading = false) }
        }
        // With no category there are no subcategories or attributes to offer.
        if (categoryId == null) return
        viewModelScope.launch {
            _state.update { it.copy(isSubCategoriesLoading = true) }
            // Only the first page, of at most 100 children, is fetched.
            val children = (catalogRepository.getCategories(categoryId, 1, 100) as? AppResult.Success)?.data.orEmpty()
            _state.update { it.copy(filterSubCategories = children.toImmutableList(), isSubCategoriesLoading = false) }
        }
        viewModelScope.launch {
            val attributes = (catalogRepository.getAttributeDefinitions(categoryId) as? AppResult.Success)?.data.orEmpty()
            _state.update { it.copy(attributeDefinitions = attributes.toImmutableList()) }
        }
    }

    /**
     * Removes the item if present, else appends it. For example, toggling 5 in [3, 5] gives [3],
     * and toggling 7 gives [3, 5, 7].
     */
    private fun <T> ImmutableList<T>.toggle(item: T): ImmutableList<T> =
        (if (item in this) this - item else this + item).toImmutableList()

    private companion object {
        // Also used as the initial load size, in place of Paging's default of three pages.
        const val PAGE_SIZE = 20
        // Fallback message for a failed favourite toggle that carries none.
        const val ERROR_FAVORITE = "تغییر علاقه‌مندی ناموفق بود"
    }
}
