/*
 * Holds one ProductDetailUiState that is written from two sides. Its own loads write the product,
 * the lists, loading and errors, while ProductCartControls and the cart count flow write the cart
 * fields once load has started observing them. Effects go through a buffered channel, so login
 * requests and error messages reach the screen once each. Cart work belongs to
 * ProductCartControls, which is created lazily on first use; this class only decides which of its
 * calls to make.
 */
package co.brivedex.imis.feature.productdetail.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.core.model.product.ProductVariety
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartCountUseCase
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartItemsUseCase
import co.brivedex.imis.feature.cart.domain.usecase.SetCartItemCountUseCase
import co.brivedex.imis.feature.cart.presentation.ProductCartControls
import co.brivedex.imis.feature.favorites.domain.repository.FavoritesRepository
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
 * Loads a product ([load], with the cart's counts), its comments or its questions. Adding to the
 * cart: a product with varieties opens the variant sheet, one without (after loading it, when it
 * is not the page's own product) goes in the cart; counts stop at the stock, where a stock of 0
 * or less means no limit.
 */
class ProductDetailViewModel(
    private val productDetailRepository: ProductDetailRepository,
    private val observeCartItemsUseCase: ObserveCartItemsUseCase,
    private val observeCartCountUseCase: ObserveCartCountUseCase,
    private val setCartItemCountUseCase: SetCartItemCountUseCase,
    private val sessionLocalDataSource: SessionLocalDataSource,
    private val favoritesRepository: FavoritesRepository,
) : ViewModel() {

    /**
     * Only this class writes the state; the screen gets the read-only StateFlow.
     */
    private val _state = MutableStateFlow(ProductDetailUiState())
    val state: StateFlow<ProductDetailUiState> = _state.asStateFlow()

    /**
     * With BUFFERED, send does not wait for a collector until the buffer fills. receiveAsFlow
     * hands each effect to a single collector.
     */
    private val _effect = Channel<ProductDetailUiEffect>(Channel.BUFFERED)
    val effect: Flow<ProductDetailUiEffect> = _effect.receiveAsFlow()

    /**
     * Guards the cart subscriptions, so calling load again, for example for another product, does
     * not start duplicate collectors. The flag is never reset, so the collectors last as long as
     * viewModelScope.
     */
    private var observingCart = false
    /**
     * lazy defers building the controls until first use. Its login and error callbacks feed this
     * class's effect channel.
     */
    private val cart by lazy {
        ProductCartControls(
            viewModelScope, productDetailRepository, observeCartItemsUseCase, setCartItemCountUseCase, sessionLocalDataSource,
            onLoginNeeded = { _effect.send(ProductDetailUiEffect.NavigateToLogin) },
            onError = { _effect.send(ProductDetailUiEffect.ShowError(it)) },
        )
    }

    /** The product page: the product, and from then on the cart's counts. */
    fun load(productId: Int) {
        // The product is fetched on every call, even when the cart is already being observed.
        fetch(productId)
        if (observingCart) return
        observingCart = true
        viewModelScope.launch {
            // Copies the cart's counts and variant sheet into this state on every cart change.
            // copy keeps all other fields as they are.
            cart.state.collect { cart ->
                _state.update {
                    it.copy(productCartCounts = cart.productCounts, variantProduct = cart.variantProduct, variantCounts = cart.variantCounts)
                }
            }
        }
        // A separate collector keeps the cart's total count for the cart badge.
        viewModelScope.launch { observeCartCountUseCase().collect { count -> _state.update { it.copy(cartCount = count) } } }
    }

    /** The product alone, for its description and features pages. */
    fun fetch(productId: Int) {
        // Clears any earlier error before loading. A previously loaded product stays in state
        // until the new one arrives.
        _state.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            when (val result = productDetailRepository.getProduct(productId)) {
                is AppResult.Success -> _state.update { it.copy(isLoading = false, product = result.data) }
                is AppResult.Failure -> _state.update {
                    // Falls back to a fixed message when the failure has none.
                    it.copy(isLoading = false, error = result.error.message ?: "دریافت اطلاعات کالا ناموفق بود")
                }
            }
        }
    }

    /**
     * The lists share isLoading and error with fetch, so a list's spinner or error appears in the
     * same fields as the product's.
     */
    fun loadComments(productId: Int) = loadList {
        when (val result = productDetailRepository.getComments(productId)) {
            is AppResult.Success -> _state.update { it.copy(isLoading = false, comments = result.data.toImmutableList()) }
            is AppResult.Failure -> _state.update { it.copy(isLoading = false, error = result.error.message ?: ERROR_LIST) }
        }
    }

    fun loadQuestions(productId: Int) = loadList {
        when (val result = productDetailRepository.getQuestions(productId)) {
            is AppResult.Success -> _state.update { it.copy(isLoading = false, questions = result.data.toImmutableList()) }
            is AppResult.Failure -> _state.update { it.copy(isLoading = false, error = result.error.message ?: ERROR_LIST) }
        }
    }

    /**
     * Sets loading and clears the error before launching, so the screen sees loading at once. Each
     * fetchList must reset isLoading itself, as both list loaders do.
     */
    private fun loadList(fetchList: suspend () -> Unit) {
        _state.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch { fetchList() }
    }

    fun addToCart(product: Product) {
        viewModelScope.launch {
            // Order matters: the variety check comes first, so even the page's own product opens
            // the sheet when it has varieties. For example, if the page shows id 7 without
            // varieties, adding 7 increments it against its existingNumber, while adding 9 from
            // another card loads 9 first.
            when {
                product.varietyAttributes.isNotEmpty() -> cart.openVariantSheet(product)
                product.id == _state.value.product?.id -> cart.increment(product.id, product.existingNumber)
                else -> cart.loadProductForVariantSheet(product.id)
            }
        }
    }

    fun incrementProduct(product: Product) {
        // Unlike addToCart, this skips the variety check and always changes the product's own
        // count.
        viewModelScope.launch { cart.increment(product.id, product.existingNumber) }
    }

    fun decrementProduct(product: Product) {
        viewModelScope.launch { cart.decrement(product.id) }
    }

    fun incrementVariety(variety: ProductVariety) {
        // Each tap moves that variety's count by one step, +1 here and -1 in decrementVariety.
        viewModelScope.launch { cart.changeVariety(variety, 1) }
    }

    fun decrementVariety(variety: ProductVariety) {
        viewModelScope.launch { cart.changeVariety(variety, -1) }
    }

    fun dismissVariantSheet() = cart.dismissVariantSheet()

    /** Logged out, asks for login; else the product's bookmark follows the server's answer. */
    fun toggleFavorite() {
        // Without a loaded product there is nothing to toggle, so no request is sent.
        val productId = _state.value.product?.id ?: return
        viewModelScope.launch {
            // A null or blank access token counts as logged out. Returning the send both asks for
            // login and ends the coroutine.
            if (sessionLocalDataSource.currentAccessToken().isNullOrBlank()) return@launch _effect.send(ProductDetailUiEffect.NavigateToLogin)
            when (val result = favoritesRepository.toggleFavorite(productId)) {
                is AppResult.Success -> _state.update { it.copy(product = it.product?.copy(isBookmarked = result.data)) }
                is AppResult.Failure -> _effect.send(ProductDetailUiEffect.ShowError(result.error.message ?: "تغییر علاقه‌مندی ناموفق بود"))
            }
        }
    }

    private companion object {
        /**
         * Shared fallback message for a list load whose failure carries no message.
         */
        const val ERROR_LIST = "دریافت فهرست ناموفق بود"
    }
}
