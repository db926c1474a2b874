/*
 * Tests CatalogUiState's derived flags, the ProductQueryKeyCollector that turns states into
 * product query keys, and how CatalogViewModel increments and adds cart lines. The view model gets
 * an in-memory cart flow that records every setItemCount call in sent, and a product repository
 * that returns loaded and records ids in loads. Its config flow emits only null, and the catalog
 * and favourites are throwing proxies. A token is saved before each test, and the unconfined Main
 * dispatcher runs the view model's work inside onEvent, so results can be asserted straight after.
 */
package co.brivedex.imis.feature.catalog.presentation

import androidx.test.core.app.ApplicationProvider
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.config.domain.AppConfigRepository
import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase
import co.brivedex.imis.core.config.domain.SortOption
import co.brivedex.imis.core.datastore.session.AuthTokens
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource
import co.brivedex.imis.core.location.DeviceLocationProvider
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.core.model.product.ProductVariety
import co.brivedex.imis.feature.cart.domain.model.CartItem
import co.brivedex.imis.feature.cart.domain.repository.CartRepository
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartCountUseCase
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartItemsUseCase
import co.brivedex.imis.feature.cart.domain.usecase.SetCartItemCountUseCase
import co.brivedex.imis.feature.catalog.domain.repository.CatalogRepository
import co.brivedex.imis.feature.favorites.domain.repository.FavoritesRepository
import co.brivedex.imis.feature.productdetail.domain.repository.ProductDetailRepository
import java.lang.reflect.Proxy
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The catalog's rules: the active-filter flag, the tab flags, the query key, and the cart's increment and add. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class CatalogViewModelTest {
    /**
     * Feeds both cart observers; its lines decide the current count that an increment starts from.
     */
    private val cart = MutableStateFlow(listOf<CartItem>())
    /**
     * Every (productId, varietyId, count) the view model asked the cart to set, in call order.
     */
    private val sent = mutableListOf<Triple<Int, Int?, Int>>()
    /**
     * The ids passed to getProduct, showing whether an add loaded the product first.
     */
    private val loads = mutableListOf<Int>()
    /**
     * What getProduct returns; it must be set before any add that loads, or the !! throws.
     */
    private var loaded: Product? = null
    /**
     * setUp saves a token in this store before each test, so the view model sees a logged-in
     * session.
     */
    private val session = SessionLocalDataSource(ApplicationProvider.getApplicationContext())

    @Before
    fun setUp() {
        Dispatchers.setMain(UnconfinedTestDispatcher())
        session.saveTokens(AuthTokens("t", null))
    }

    @After
    fun tearDown() = Dispatchers.resetMain()

    /**
     * A proxy of interface T whose every method throws, so only the members a test overrides may
     * be used.
     */
    private inline fun <reified T> unused(): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, _, _ -> error("not called") } as T

    private fun viewModel(): CatalogViewModel {
        val cartRepository = object : CartRepository {
            // The count is the sum of line counts, for example lines of 3 and 5 give 8.
            override fun observeCartCount() = cart.map { it.sumOf(CartItem::count) }
            override fun observeCartItems() = cart
            override suspend fun setItemCount(productId: Int, varietyId: Int?, count: Int): AppResult<Unit> {
                sent += Triple(productId, varietyId, count)
                return AppResult.Success(Unit)
            }
            override suspend fun clear(): AppResult<Unit> = AppResult.Success(Unit)
        }
        val details = object : ProductDetailRepository by unused() {
            // also records the id after the result is built, so loads lists every product fetched,
            // in order.
            override suspend fun getProduct(productId: Int): AppResult<Product> = AppResult.Success(loaded!!).also { loads += productId }
        }
        // The config flow holds null, so the view model runs without any app config.
        val config = object : AppConfigRepository by unused() { override val config = MutableStateFlow(null) }
        return CatalogViewModel(
            unused<CatalogRepository>(), details, ObserveAppConfigUseCase(config), ObserveCartItemsUseCase(cartRepository),
            ObserveCartCountUseCase(cartRepository), SetCartItemCountUseCase(cartRepository), session,
            unused<FavoritesRepository>(), DeviceLocationProvider(ApplicationProvider.getApplicationContext()),
        )
    }

    /**
     * Price 1000 and no discount; only id, stock and varieties change between tests.
     */
    private fun product(id: Int, stock: Int, varieties: List<ProductVariety> = emptyList()) = Product(
        id = id, title = "کالا $id", imageUrl = null, price = 1000, discount = 0, discountPercent = 0f, finalPrice = 1000,
        existingNumber = stock, isAvailable = true, unit = null, marketId = null, marketTitle = null, marketLogoUrl = null,
        isBookmarked = false, varietyAttributes = varieties, amazingEndMs = null,
    )

    /**
     * A cart line for productId with no variety and the given count.
     */
    private fun line(productId: Int, count: Int) = CartItem(productId, null, "", null, null, 1000, 1000, count, 0)

    /**
     * One variety, enough to make a product count as having varieties.
     */
    private val blue = ProductVariety(7, "رنگ", "آبی", 1000, 0, 1000, 2, true, null)

    @Test
    fun onlyNarrowingChoicesCountAsAnActiveFilter() {
        // Category, tag, query, latest-only and sort are set here, and none of them counts as a
        // filter.
        val plain = CatalogUiState(selectedCategoryId = 3, selectedTagId = 2, query = "چای", latestOnly = true,
            selectedSort = SortOption("ارزان‌ترین", "price", "asc"))
        assertFalse(plain.hasActiveFilter)
        // Each of these alone sets hasActiveFilter, price bounds of 0 included: a bound counts
        // once it is set, even at zero.
        listOf(plain.copy(minPrice = 0), plain.copy(maxPrice = 0), plain.copy(inStockOnly = true),
            plain.copy(selectedBrandIds = persistentListOf(1)), plain.copy(selectedSubCategoryIds = persistentListOf(4)),
            plain.copy(selectedAttributes = persistentListOf(SelectedAttributeItem(1, "شور"))),
        ).forEach { assertTrue(it.hasActiveFilter) }
    }

    @Test
    fun marketsShowInAMultiShopAppUnlessTheirTabIsOffAndProductsUnlessOnlyMarketsShow() {
        // The flags in order: shows products, shows markets, markets selected.
        fun lists(state: CatalogUiState) = listOf(state.showsProducts, state.showsMarkets, state.marketsSelected)
        val multi = CatalogUiState(isMultiShopMode = true)
        // Multi-shop by default: both lists show, and tab 0 keeps products selected.
        assertEquals(listOf(true, true, false), lists(multi))
        // Selecting tab 1 selects markets.
        assertEquals(listOf(true, true, true), lists(multi.copy(selectedTab = 1)))
        // Without a products tab, markets show alone and count as selected even while tab 0 is
        // selected.
        assertEquals(listOf(false, true, true), lists(multi.copy(showProductsTab = false)))
        // With the markets tab off, tab 1 no longer selects markets and only products show.
        assertEquals(listOf(true, false, false), lists(multi.copy(showMarketsTab = false, selectedTab = 1)))
        // A single shop lists products only, even where the link turned their tab off.
        assertEquals(listOf(true, false, false), lists(CatalogUiState(showProductsTab = false, selectedTab = 1)))
    }

    @Test
    fun queryKeyPrefersSubcategoriesThenTheFilterParentAndFallsBackToTheInitialSort() {
        val keys = mutableListOf<CatalogViewModel.ProductQueryKey>()
        // Wraps a FlowCollector, so each state emitted into it turns into one key appended to
        // keys.
        val collector = ProductQueryKeyCollector<CatalogUiState>(FlowCollector { keys += it })
        // A blank search and an initial sort of id desc, used when no sort is chosen.
        val state = CatalogUiState(selectedCategoryId = 10, searchQuery = "  ", initialSortBy = "id", initialSortOrder = "desc")
        runBlocking {
            // Three states in turn: the plain one, one with a filter parent and chosen sort, and
            // one with a subcategory and a search.
            collector.emit(state)
            collector.emit(state.copy(filterParentCategoryId = 13, selectedSort = SortOption("گران‌ترین", "price", "desc")))
            collector.emit(state.copy(filterParentCategoryId = 13, selectedSubCategoryIds = persistentListOf(16), searchQuery = "چای"))
        }
        // Category 10 first; the filter parent 13 replaces it; once a subcategory is selected the
        // key's categoryId is null.
        assertEquals(listOf(10, 13, null), keys.map { it.categoryId })
        // A search of only spaces reads as null, while a real search passes through.
        assertEquals(listOf(null, null, "چای"), keys.map { it.search })
        // The chosen sort wins in the second state; the other two fall back to the initial sort.
        assertEquals(listOf("id desc", "price desc", "id desc"), keys.map { "${it.sortBy} ${it.sortOrder}" })
    }

    @Test
    fun incrementStopsAtTheStockAndAStockOfZeroOrLessHasNoLimit() {
        // Product 1 already has 3 in the cart and product 2 has 5.
        cart.value = listOf(line(1, 3), line(2, 5))
        val vm = viewModel()
        // Stock 3 equals the cart count, so the count sent stays 3 rather than 4.
        vm.onEvent(CatalogUiEvent.IncrementProductInCart(product(1, stock = 3)))
        // Stock 0 means no limit: 5 becomes 6.
        vm.onEvent(CatalogUiEvent.IncrementProductInCart(product(2, stock = 0)))
        // Not in the cart, with stock -1: 0 becomes 1, and there is still one set call per event.
        vm.onEvent(CatalogUiEvent.IncrementProductInCart(product(3, stock = -1)))
        assertEquals(listOf(Triple(1, null, 3), Triple(2, null, 6), Triple(3, null, 1)), sent)
    }

    @Test
    fun addOpensTheVariantSheetOrLoadsTheProductFirst() {
        val vm = viewModel()
        // The card's product already has varieties, so the variant sheet opens for it and nothing
        // is loaded.
        vm.onEvent(CatalogUiEvent.AddToCartClicked(product(1, 5, listOf(blue))))
        assertEquals(1, vm.state.value.variantDialogProduct?.id)
        assertTrue(loads.isEmpty())

        loaded = product(2, 5, listOf(blue))
        // The card's product has no varieties, so it is loaded by id first, and the sheet shows
        // the loaded product's varieties.
        vm.onEvent(CatalogUiEvent.AddToCartClicked(product(2, 5)))
        assertEquals(listOf(2), loads)
        assertEquals(listOf(blue), vm.state.value.variantDialogProduct?.varietyAttributes)

        loaded = product(3, 5)
        // The loaded product has no varieties, so it goes straight into the cart with count 1 and
        // no variety.
        vm.onEvent(CatalogUiEvent.AddToCartClicked(product(3, 5)))
        assertEquals(listOf(Triple(3, null, 1)), sent)
    }
}
