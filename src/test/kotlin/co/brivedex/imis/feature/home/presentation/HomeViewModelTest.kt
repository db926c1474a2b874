/*
 * Checks which navigation effect HomeViewModel sends for each kind of banner tap, with the real
 * home, cart, favorites and product detail repositories wired to a ShopServer through TestNetwork.
 * The server starts when the test instance is built and stops after each test, and JUnit builds a
 * new instance per test, so every test gets its own server. A tap runs the handler to completion
 * and then reads at most one pending effect without waiting, so a tap that sends nothing reads as
 * null.
 */
package co.brivedex.imis.feature.home.presentation

import co.brivedex.imis.core.network.call.TestNetwork
import co.brivedex.imis.di.AppNetworkConfigModule
import co.brivedex.imis.feature.cart.data.repository.DefaultCartRepository
import co.brivedex.imis.feature.cart.di.CartNetworkModule
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartCountUseCase
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartItemsUseCase
import co.brivedex.imis.feature.cart.domain.usecase.SetCartItemCountUseCase
import co.brivedex.imis.feature.favorites.data.remote.FavoritesApi
import co.brivedex.imis.feature.favorites.data.repository.DefaultFavoritesRepository
import co.brivedex.imis.feature.home.data.repository.DefaultHomeRepository
import co.brivedex.imis.feature.home.di.HomeNetworkModule
import co.brivedex.imis.feature.home.domain.model.HomeBanner
import co.brivedex.imis.feature.productdetail.data.di.ProductDetailNetworkModule
import co.brivedex.imis.feature.productdetail.data.repository.DefaultProductDetailRepository
import co.brivedex.imis.stubs.ShopServer
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeViewModelTest {
    /**
     * Field initializers run in order, so the server must start and give its base URL before the
     * network and the view model are built from it.
     */
    private val server = ShopServer(TestNetwork.seed)
    private val baseUrl = server.start()
    private val network = TestNetwork(baseUrl)
    /**
     * One cart repository backs all three cart use cases, so they all see the same cart.
     */
    private val cart = DefaultCartRepository(CartNetworkModule.provideCartApi(network.retrofit), network.caller, network.session)
    /**
     * The network config's baseUrl is replaced with the server's, and the first HTML-content
     * assertion expects exactly that URL as the page's base.
     */
    private val viewModel = HomeViewModel(
        DefaultHomeRepository(HomeNetworkModule.provideHomeApi(network.retrofit), network.caller, Json),
        ObserveCartCountUseCase(cart),
        network.session,
        AppNetworkConfigModule.INSTANCE.provideNetworkConfig().copy(baseUrl = baseUrl),
        DefaultFavoritesRepository(network.retrofit.create(FavoritesApi::class.java), network.caller),
        DefaultProductDetailRepository(ProductDetailNetworkModule.INSTANCE.provideProductDetailApi(network.retrofit), network.caller),
        ObserveCartItemsUseCase(cart),
        SetCartItemCountUseCase(cart),
    )

    @After
    fun stop() = server.stop()

    /**
     * The same id goes into all three trailing HomeBanner positions, so whichever of them a banner
     * kind reads gets the same number; the title defaults to a non-blank text.
     */
    private fun banner(type: String?, title: String? = "عنوان", link: String? = null, description: String? = null, id: Int? = null) =
        HomeBanner(1, "b.jpg", link, type, title, description, id, id, id)

    /**
     * tryReceive fails on an empty channel and getOrNull turns that failure into null; only one
     * effect is read, so a second effect from the same tap would be left for the next tap.
     */
    private fun tap(banner: HomeBanner): HomeUiEffect? {
        runBlocking { viewModel.handleBannerTap(HomeUiEvent.BannerTapped(banner)) }
        return viewModel._effect.tryReceive().getOrNull()
    }

    @Test
    fun bannerTapSendsAnEffectOnlyWhenItsFieldIsThere() {
        // Blank or missing required fields for kinds 1 to 5, an unknown kind "9" and a null kind,
        // the last two even with an id.
        val none = listOf(
            banner("1", description = " "), banner("2", link = " "), banner("2"),
            banner("3"), banner("4"), banner("5"), banner("9", id = 4), banner(null, id = 4),
        )
        // The banner's toString is the failure message, so a failing case names its banner.
        for (b in none) assertEquals(b.toString(), null, tap(b))
        // A category banner with a null title sends an empty string, not null.
        assertEquals(HomeUiEffect.NavigateToCategory(4, ""), tap(banner("3", title = null, id = 4)))
        assertEquals(HomeUiEffect.NavigateToProduct(4), tap(banner("4", id = 4)))
        // Only the tag passes a missing title on as null.
        assertEquals(HomeUiEffect.NavigateToProductList(4, null), tap(banner("5", title = null, id = 4)))
        assertEquals(HomeUiEffect.OpenUrl("https://a.example"), tap(banner("2", link = "https://a.example")))
        // The kind " 1" has a leading space and still opens HTML content.
        assertEquals(HomeUiEffect.NavigateToHtmlContent("عنوان", "<p>متن</p>", baseUrl), tap(banner(" 1", description = "<p>متن</p>")))
        // The page's base URL is the one in the state at the time of the tap.
        viewModel._state.value = viewModel._state.value.copy(htmlContentBaseUrl = "https://cdn.example/")
        // A null title becomes an empty string in the HTML effect.
        assertEquals(HomeUiEffect.NavigateToHtmlContent("", "<p>متن</p>", "https://cdn.example/"), tap(banner("1", null, description = "<p>متن</p>")))
    }
}
