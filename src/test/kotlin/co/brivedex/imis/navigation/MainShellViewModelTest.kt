/*
 * Tests MainShellViewModel with an in-memory config flow, a real SessionCoordinator and a
 * Robolectric-backed SessionLocalDataSource, so tests change its inputs directly. A test sets
 * `configs.value`, saves tokens into `session` or calls `coordinator.requireLogin()`, then reads
 * the view model's StateFlows. Flows that only run while subscribed are collected in the
 * background by `watch` before anything is read. Main is swapped for an unconfined dispatcher
 * around each test, so emissions land before the next assertion.
 */
package co.brivedex.imis.navigation

import androidx.test.core.app.ApplicationProvider
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.config.data.mapper.toDomain
import co.brivedex.imis.core.config.data.remote.AppConfigDto
import co.brivedex.imis.core.config.domain.AppConfig
import co.brivedex.imis.core.config.domain.AppConfigRepository
import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase
import co.brivedex.imis.core.datastore.session.AuthTokens
import co.brivedex.imis.core.datastore.session.SessionCoordinator
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource
import co.brivedex.imis.core.network.di.NetworkModule
import co.brivedex.imis.core.network.call.TestNetwork
import co.brivedex.imis.feature.cart.data.repository.DefaultCartRepository
import co.brivedex.imis.feature.cart.di.CartNetworkModule
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartCountUseCase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.TestScope
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class MainShellViewModelTest {
    /**
     * Starts null so the no-config defaults can be checked; tests drive the view model by
     * assigning its value.
     */
    private val configs = MutableStateFlow<AppConfig?>(null)
    private val repository = object : AppConfigRepository {
        override val config: StateFlow<AppConfig?> = configs
        // error() throws, so a test fails loudly if the view model ever asks for a reload instead
        // of only observing `config`.
        override suspend fun refresh(): AppResult<AppConfig> = error("not called")
    }
    /**
     * The same coordinator is given to the view model, so a test's requireLogin() reaches its
     * login sheet.
     */
    private val coordinator = SessionCoordinator()
    /**
     * The view model reads this same instance, so a token saved here changes its login state.
     */
    private val session = SessionLocalDataSource(ApplicationProvider.getApplicationContext())

    /**
     * With an unconfined Main, launched collectors run eagerly and a new upstream value shows in
     * `.value` on the next line; resetMain in tearDown restores Main for later tests.
     */
    @Before
    fun setUp() = Dispatchers.setMain(UnconfinedTestDispatcher())

    @After
    fun tearDown() = Dispatchers.resetMain()

    /**
     * The key defaults to empty, which the tab test relies on to drop the map tab; each call
     * builds a separate view model over the shared flows and session.
     */
    private fun viewModel(neshanKey: String = "") = MainShellViewModel(
        ObserveAppConfigUseCase(repository),
        ObserveCartCountUseCase(TestNetwork("http://127.0.0.1/").let { DefaultCartRepository(CartNetworkModule.provideCartApi(it.retrofit), it.caller, session) }),
        coordinator,
        session,
        neshanKey,
    )

    /** Subscribes, so the WhileSubscribed flows run. */
    private fun TestScope.watch(vararg flows: StateFlow<*>) =
        flows.forEach { flow -> backgroundScope.launch(Dispatchers.Main) { flow.collect {} } }

    private fun config(json: String) = NetworkModule.provideJson().decodeFromString<AppConfigDto>(json).toDomain(0L)

    @Test
    fun theTokenDecidesLoginStateAndGuardedNavigation() = runTest {
        val vm = viewModel()
        watch(vm.isLoggedIn)
        var allowed = 0

        // No token yet: the action is withheld (allowed stays 0) and the login sheet opens
        // instead.
        vm.navigateIfLoggedIn { allowed++ }
        assertEquals(0, allowed)
        assertTrue(vm.showLoginSheet.value)
        assertFalse(vm.isLoggedIn.value)

        // Dismissed first, so the later false check on the sheet shows the guarded call did not
        // reopen it.
        vm.dismissLoginSheet()
        // A token alone, with no refresh token, is enough to count as logged in.
        session.saveTokens(AuthTokens(token = "t", refreshToken = null))
        vm.navigateIfLoggedIn { allowed++ }
        assertEquals(1, allowed)
        assertFalse(vm.showLoginSheet.value)
        assertTrue(vm.isLoggedIn.value)
    }

    @Test
    fun everyLoginRequiredReopensTheSheet() {
        val vm = viewModel()
        // The sheet is read right after each request; a second request after dismissal must open
        // it again, so repeated requests are not merged.
        coordinator.requireLogin()
        assertTrue(vm.showLoginSheet.value)
        vm.dismissLoginSheet()
        coordinator.requireLogin()
        assertTrue(vm.showLoginSheet.value)
    }

    @Test
    fun tabsAndFlagsFollowTheConfig() = runTest {
        val vm = viewModel()
        // All six flows are subscribed before any config arrives, so their first values are the
        // no-config defaults.
        watch(vm.bottomTabs, vm.favoritesEnabled, vm.wholesalePricingEnabled, vm.isSingleShop, vm.currencyUnit, vm.isCartAddressMapActive)
        // No config yet: favorites and the cart address map stay on.
        assertTrue(vm.favoritesEnabled.value)
        assertTrue(vm.isCartAddressMapActive.value)

        // Three tabs with the last disabled, padded currency text, the map flag at 0, app_mode 3,
        // and a profile menu without favorite_market.
        configs.value = config(
            """{"config": {"app_mode": 3, "currency_unit": " تومان "}, "is_cart_address_map_active": 0,
                "bottom_navigation": [{"type": "home"}, {"type": "map"}, {"type": "basket", "status": 0}],
                "profile_items": [{"type": "orders"}]}""",
        )
        // A disabled tab is dropped, and the map tab too without a Neshan key.
        assertEquals(listOf("home"), vm.bottomTabs.value.map { it.type })
        // Favorites follow the profile items: a menu with only orders turns them off, while the
        // later one with favorite_market turns them on.
        assertFalse(vm.favoritesEnabled.value)
        assertTrue(vm.wholesalePricingEnabled.value)
        assertFalse(vm.isSingleShop.value)
        // The spaces around the currency unit are trimmed.
        assertEquals("تومان", vm.currencyUnit.value)
        assertFalse(vm.isCartAddressMapActive.value)

        // Set before the second view model is built, so it starts from a config whose only tab is
        // map.
        configs.value = config("""{"bottom_navigation": [{"type": "map"}], "profile_items": [{"type": "favorite_market"}]}""")
        // A non-empty key keeps the map tab.
        val withKey = viewModel(neshanKey = "key")
        watch(withKey.bottomTabs, withKey.favoritesEnabled)
        assertEquals(listOf("map"), withKey.bottomTabs.value.map { it.type })
        assertTrue(withKey.favoritesEnabled.value)
    }
}
