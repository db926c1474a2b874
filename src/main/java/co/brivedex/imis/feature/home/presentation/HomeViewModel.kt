/*
 * Keeps HomeUiState in one StateFlow and sends one-off HomeUiEffects through a buffered channel
 * that the route reads. Construction starts the first load, plus three collectors that copy into
 * HomeUiState for as long as viewModelScope lives: the cart controls' state, the cart count and
 * whether an access token is present. Screen events do one of three things: reload, toggle a
 * favourite through FavoritesRepository, or go to ProductCartControls, which reaches the route
 * only through the login and error effects it was given.
 */
package co.brivedex.imis.feature.home.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource
import co.brivedex.imis.core.network.config.NetworkConfig
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartCountUseCase
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartItemsUseCase
import co.brivedex.imis.feature.cart.domain.usecase.SetCartItemCountUseCase
import co.brivedex.imis.feature.cart.presentation.ProductCartControls
import co.brivedex.imis.feature.favorites.domain.repository.FavoritesRepository
import co.brivedex.imis.feature.home.domain.model.RichHomeSection
import co.brivedex.imis.feature.home.domain.repository.HomeRepository
import co.brivedex.imis.feature.productdetail.domain.repository.ProductDetailRepository
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Loads the home feed and turns banner taps into effects (handleBannerTap). The product rows' cart
 * controls and variant sheet are the product list's ([ProductCartControls]). The cart count and
 * the login state follow their sources while the view model lives.
 */
class HomeViewModel(
    private val homeRepository: HomeRepository,
    observeCartCount: ObserveCartCountUseCase,
    sessionLocalDataSource: SessionLocalDataSource,
    networkConfig: NetworkConfig,
    private val favoritesRepository: FavoritesRepository,
    productDetailRepository: ProductDetailRepository,
    observeCartItems: ObserveCartItemsUseCase,
    setCartItemCount: SetCartItemCountUseCase,
) : ViewModel() {

    /**
     * htmlContentBaseUrl is set here from networkConfig.baseUrl, and no update in this class
     * changes it afterwards.
     */
    internal val _state = MutableStateFlow(HomeUiState(htmlContentBaseUrl = networkConfig.baseUrl))
    val state: StateFlow<HomeUiState> = _state.asStateFlow()

    /**
     * A BUFFERED channel holds effects sent while nothing collects. receiveAsFlow hands each
     * effect to one collector once, so an effect is not replayed when the route comes back.
     */
    internal val _effect = Channel<HomeUiEffect>(Channel.BUFFERED)
    val effect: Flow<HomeUiEffect> = _effect.receiveAsFlow()

    /**
     * When the cart controls call onLoginNeeded or onError, the route receives NavigateToLogin or
     * ShowError.
     */
    private val cart = ProductCartControls(
        viewModelScope, productDetailRepository, observeCartItems, setCartItemCount, sessionLocalDataSource,
        onLoginNeeded = { _effect.send(HomeUiEffect.NavigateToLogin) },
        onError = { _effect.send(HomeUiEffect.ShowError(it)) },
    )

    init {
        load()
        // state.cart mirrors the cart controls, so the screen reads the counts and the variant
        // sheet from HomeUiState alone.
        viewModelScope.launch { cart.state.collect { cart -> _state.update { it.copy(cart = cart) } } }
        viewModelScope.launch {
            observeCartCount().collect { count -> _state.update { it.copy(cartCount = count) } }
        }
        viewModelScope.launch {
            sessionLocalDataSource.accessToken.collect { token -> _state.update { it.copy(isLoggedIn = token != null) } }
        }
    }

    /** Navigation clicks are the route's. A variety event is of the variant sheet's product. */
    fun onEvent(event: HomeUiEvent) {
        when (event) {
            // Each Refresh starts another load without cancelling one still running; the load that
            // finishes last sets the sections.
            HomeUiEvent.Refresh -> load()
            HomeUiEvent.DismissError -> _state.update { it.copy(error = null) }
            is HomeUiEvent.BannerTapped -> viewModelScope.launch { handleBannerTap(event) }
            is HomeUiEvent.ToggleFavoriteClicked -> viewModelScope.launch { toggleFavorite(event.productId) }
            is HomeUiEvent.AddToCartClicked -> viewModelScope.launch { cart.loadProductForVariantSheet(event.productId) }
            is HomeUiEvent.IncrementProductInCart -> viewModelScope.launch {
                // The stock passed to increment is existingNumber from the first product row that
                // holds the product, or 0 when none does. For example, product 12 shown with
                // existingNumber 3 gives increment(12, 3).
                cart.increment(event.productId, products().firstOrNull { it.id == event.productId }?.existingNumber ?: 0)
            }
            is HomeUiEvent.DecrementProductInCart -> viewModelScope.launch { cart.decrement(event.productId) }
            is HomeUiEvent.RemoveProductFromCart -> viewModelScope.launch { cart.setCount(event.productId, null, 0) }
            is HomeUiEvent.VariantSelected -> changeVariety(event.varietyId, 1)
            is HomeUiEvent.IncrementVariant -> changeVariety(event.varietyId, 1)
            is HomeUiEvent.DecrementVariant -> changeVariety(event.varietyId, -1)
            is HomeUiEvent.DeleteVariant -> changeVariety(event.varietyId, null)
            // Closing the sheet goes straight to the cart controls. Events not listed here, the
            // navigation clicks, are ignored.
            HomeUiEvent.DismissVariantDialog -> cart.dismissVariantSheet()
            else -> Unit
        }
    }

    /**
     * Flattens every product row, so a product shown in two rows appears twice.
     */
    private fun products() = _state.value.sections.filterIsInstance<RichHomeSection.ProductRow>().flatMap { it.items }

    private fun changeVariety(varietyId: Int, by: Int?) {
        // The variety must belong to the product in the open variant sheet; with no sheet, or an
        // id the product lacks, the event is dropped. by is +1, -1, or null for removal.
        val variety = _state.value.cart.variantProduct?.varietyAttributes?.firstOrNull { it.id == varietyId } ?: return
        viewModelScope.launch { cart.changeVariety(variety, by) }
    }

    private fun load() {
        // isLoading is set before the coroutine starts, so progress shows at once; init and
        // Refresh both take this path.
        _state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            when (val result = homeRepository.getSections()) {
                is AppResult.Success -> _state.update {
                    it.copy(isLoading = false, sections = result.data.toImmutableList(), error = null)
                }
                is AppResult.Failure -> _state.update {
                    // The sections already shown are kept. The route shows this error as a
                    // snackbar when sections exist, and the screen shows the error view when none
                    // do. A missing message is replaced by a fixed text.
                    it.copy(isLoading = false, error = result.error.message ?: "دریافت صفحه اصلی ناموفق بود")
                }
            }
        }
    }

    /** The product's bookmark, in every row that shows it, follows the server's answer. */
    private suspend fun toggleFavorite(productId: Int) {
        // result.data is the bookmark state the server now reports. A failure sets error, shown
        // the same way as a failed load.
        when (val result = favoritesRepository.toggleFavorite(productId)) {
            is AppResult.Success -> _state.update { state ->
                state.copy(sections = state.sections.map { section ->
                    if (section !is RichHomeSection.ProductRow) return@map section
                    // Every card with this id in every product row is updated, and all other items
                    // are kept. With result.data false, product 12 loses its bookmark in each row
                    // that shows it.
                    section.copy(items = section.items.map { if (it.id == productId) it.copy(isBookmarked = result.data) else it }.toImmutableList())
                }.toImmutableList())
            }
            is AppResult.Failure -> _state.update { it.copy(error = result.error.message ?: "تغییر علاقه‌مندی ناموفق بود") }
        }
    }
}
