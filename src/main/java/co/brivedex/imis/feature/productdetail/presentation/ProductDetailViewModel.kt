package co.brivedex.imis.feature.productdetail.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.core.model.product.ProductVariety
import co.brivedex.imis.feature.cart.domain.model.CartItem
import co.brivedex.imis.feature.cart.domain.model.countsByProduct
import co.brivedex.imis.feature.cart.domain.model.varietyCounts
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartCountUseCase
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartItemsUseCase
import co.brivedex.imis.feature.cart.domain.usecase.SetCartItemCountUseCase
import co.brivedex.imis.feature.productdetail.domain.repository.ProductDetailRepository
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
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
) : ViewModel() {

    private val _state = MutableStateFlow(ProductDetailUiState())
    val state: StateFlow<ProductDetailUiState> = _state.asStateFlow()

    private val _effect = Channel<ProductDetailUiEffect>(Channel.BUFFERED)
    val effect: Flow<ProductDetailUiEffect> = _effect.receiveAsFlow()

    private var cartItems: List<CartItem> = emptyList()
    private var observingCart = false

    /** The product page: the product, and from then on the cart's counts. */
    fun load(productId: Int) {
        fetch(productId)
        if (observingCart) return
        observingCart = true
        viewModelScope.launch {
            observeCartItemsUseCase().collect { items ->
                cartItems = items
                _state.update { state ->
                    state.copy(
                        productCartCounts = items.countsByProduct().toImmutableMap(),
                        variantCounts = state.variantProduct?.let { items.varietyCounts(it.id).toImmutableMap() }
                            ?: state.variantCounts,
                    )
                }
            }
        }
        viewModelScope.launch { observeCartCountUseCase().collect { count -> _state.update { it.copy(cartCount = count) } } }
    }

    /** The product alone, for its description and features pages. */
    fun fetch(productId: Int) {
        _state.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            when (val result = productDetailRepository.getProduct(productId)) {
                is AppResult.Success -> _state.update { it.copy(isLoading = false, product = result.data) }
                is AppResult.Failure -> _state.update {
                    it.copy(isLoading = false, error = result.error.message ?: "دریافت اطلاعات کالا ناموفق بود")
                }
            }
        }
    }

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

    private fun loadList(fetchList: suspend () -> Unit) {
        _state.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch { fetchList() }
    }

    fun addToCart(product: Product) {
        viewModelScope.launch {
            when {
                product.varietyAttributes.isNotEmpty() -> openVariantSheet(product)
                product.id == _state.value.product?.id -> increment(product)
                else -> when (val result = productDetailRepository.getProduct(product.id)) {
                    is AppResult.Success ->
                        if (result.data.varietyAttributes.isNotEmpty()) openVariantSheet(result.data) else increment(result.data)
                    is AppResult.Failure -> _effect.send(ProductDetailUiEffect.ShowError(result.error.message ?: ERROR_CART))
                }
            }
        }
    }

    fun incrementProduct(product: Product) {
        viewModelScope.launch { increment(product) }
    }

    fun decrementProduct(product: Product) {
        viewModelScope.launch { setCount(product.id, null, (countOf(product.id) - 1).coerceAtLeast(0)) }
    }

    fun incrementVariety(variety: ProductVariety) {
        val product = _state.value.variantProduct ?: return
        val current = _state.value.variantCounts[variety.id] ?: 0
        viewModelScope.launch { setCount(product.id, variety.id, clamp(current + 1, variety.stockQuantity)) }
    }

    fun decrementVariety(variety: ProductVariety) {
        val product = _state.value.variantProduct ?: return
        val current = _state.value.variantCounts[variety.id] ?: 0
        viewModelScope.launch { setCount(product.id, variety.id, (current - 1).coerceAtLeast(0)) }
    }

    fun dismissVariantSheet() = _state.update { it.copy(variantProduct = null) }

    private fun openVariantSheet(product: Product) = _state.update {
        it.copy(variantProduct = product, variantCounts = cartItems.varietyCounts(product.id).toImmutableMap())
    }

    private suspend fun increment(product: Product) =
        setCount(product.id, null, clamp(countOf(product.id) + 1, product.existingNumber))

    private fun countOf(productId: Int): Int = _state.value.productCartCounts[productId] ?: 0

    private fun clamp(count: Int, stock: Int): Int = if (stock > 0) minOf(count, stock) else count

    private suspend fun setCount(productId: Int, varietyId: Int?, count: Int) {
        if (sessionLocalDataSource.currentAccessToken().isNullOrBlank()) {
            _effect.send(ProductDetailUiEffect.NavigateToLogin)
            return
        }
        val result = setCartItemCountUseCase(productId, varietyId, count)
        if (result is AppResult.Failure) _effect.send(ProductDetailUiEffect.ShowError(result.error.message ?: ERROR_CART))
    }

    private companion object {
        const val ERROR_LIST = "دریافت فهرست ناموفق بود"
        const val ERROR_CART = "به‌روزرسانی سبد خرید ناموفق بود"
    }
}
