/*
 * Turns the app config flow, the stored access token and the cart count into StateFlows the main
 * shell UI reads, and owns the flag that shows the login sheet. Each config-derived property calls
 * observeAppConfigUseCase on its own and is shared with WhileSubscribed(5000). Its upstream stops
 * five seconds after the last collector leaves, and it holds its fallback value until config
 * arrives. The login sheet opens through promptLogin, a failed navigateIfLoggedIn check or any
 * loginRequired emission, and only dismissLoginSheet closes it.
 */
package co.brivedex.imis.navigation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.config.domain.AppMode
import co.brivedex.imis.core.config.domain.BottomTab
import co.brivedex.imis.core.config.domain.ObserveAppConfigUseCase
import co.brivedex.imis.core.config.domain.showsProductMarketTitle
import co.brivedex.imis.core.config.domain.usesWholesalePricing
import co.brivedex.imis.core.datastore.session.SessionCoordinator
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartCountUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class MainShellViewModel(
    observeAppConfigUseCase: ObserveAppConfigUseCase,
    observeCartCountUseCase: ObserveCartCountUseCase,
    sessionCoordinator: SessionCoordinator,
    private val sessionLocalDataSource: SessionLocalDataSource,
    neshanApiKey: String,
) : ViewModel() {

    private val _showLoginSheet = MutableStateFlow(false)
    val showLoginSheet: StateFlow<Boolean> = _showLoginSheet.asStateFlow()

    /**
     * A blank or whitespace-only key removes the "map" tab from bottomTabs.
     */
    val neshanEnabled: Boolean = neshanApiKey.isNotBlank()

    /**
     * A null token and a blank token both count as logged out, and the value is false until the
     * token flow first emits.
     */
    val isLoggedIn: StateFlow<Boolean> = sessionLocalDataSource.accessToken
        .map { it?.isNotBlank() == true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    init {
        viewModelScope.launch {
            // This collector lives as long as the ViewModel, and every emission sets the flag to
            // true even if the sheet is already showing; the emitted value is ignored.
            sessionCoordinator.loginRequired.collect {
                _showLoginSheet.value = true
            }
        }
    }

    fun dismissLoginSheet() {
        _showLoginSheet.value = false
    }

    /**
     * Runs [onAllowed] only when a non-blank access token is stored;
     * otherwise shows the login sheet.
     */
    fun navigateIfLoggedIn(onAllowed: () -> Unit) {
        viewModelScope.launch {
            // Reads the token once through currentAccessToken, so the check does not depend on
            // isLoggedIn having a subscriber.
            if (sessionLocalDataSource.currentAccessToken()?.isNotBlank() == true) {
                onAllowed()
            } else {
                promptLogin()
            }
        }
    }

    fun promptLogin() {
        _showLoginSheet.value = true
    }

    /**
     * Tabs keep their config order, disabled tabs are dropped, and the "map" tab is also dropped
     * when neshanEnabled is false; a null config gives an empty list.
     */
    val bottomTabs: StateFlow<List<BottomTab>> = observeAppConfigUseCase()
        .map { config ->
            (config?.bottomTabs ?: emptyList())
                .filter { it.enabled }
                .filterNot { !neshanEnabled && it.type == "map" }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val favoritesEnabled: StateFlow<Boolean> = observeAppConfigUseCase()
        .map { config ->
            val items = config?.profileItems ?: return@map true
            // A null config or an empty profileItems list both enable favorites. Otherwise any of
            // the three type spellings enables them: items of type cart and favorites give true,
            // while cart alone gives false.
            if (items.isEmpty()) return@map true
            items.any { it.type == "favorite" || it.type == "favorite_market" || it.type == "favorites" }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    val wholesalePricingEnabled: StateFlow<Boolean> = observeAppConfigUseCase()
        .map { config -> config?.appMode?.usesWholesalePricing() == true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val showProductMarketTitle: StateFlow<Boolean> = observeAppConfigUseCase()
        .map { config -> config?.appMode?.showsProductMarketTitle() == true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    val isSingleShop: StateFlow<Boolean> = observeAppConfigUseCase()
        .map { config -> config?.appMode == AppMode.SingleShop }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * A null config or currency unit gives "", and the trim turns a unit of " Toman " into
     * "Toman".
     */
    val currencyUnit: StateFlow<String> = observeAppConfigUseCase()
        .map { it?.currencyUnit?.trim().orEmpty() }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "")

    /**
     * A missing config or feature flag means true, matching the initial value, so only an explicit
     * false hides the cart address map.
     */
    val isCartAddressMapActive: StateFlow<Boolean> = observeAppConfigUseCase()
        .map { config -> config?.featureFlags?.isCartAddressMapActive ?: true }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), true)

    /**
     * Reads 0 until the cart count use case emits.
     */
    val cartCount: StateFlow<Int> = observeCartCountUseCase()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), 0)

}
