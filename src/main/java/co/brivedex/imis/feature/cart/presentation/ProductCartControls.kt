/*
 * Holds the cart state shared by product cards and their variant sheet, and turns taps into new
 * cart counts. A collector started in init mirrors the server cart into counts per product and per
 * variety. increment, decrement and changeVariety derive a new total from those counts, and all of
 * them end in setCount, which checks for a login first. The counts change only when the server's
 * new cart reaches the flow, never at the moment of the tap.
 */
package co.brivedex.imis.feature.cart.presentation

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.core.model.product.ProductVariety
import co.brivedex.imis.feature.cart.domain.model.CartItem
import co.brivedex.imis.feature.cart.domain.model.countsByProduct
import co.brivedex.imis.feature.cart.domain.model.varietyCounts
import co.brivedex.imis.feature.cart.domain.usecase.ObserveCartItemsUseCase
import co.brivedex.imis.feature.cart.domain.usecase.SetCartItemCountUseCase
import co.brivedex.imis.feature.productdetail.domain.repository.ProductDetailRepository
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentMapOf
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The cart controls of product cards and their variant sheet, as the product list, the product
 * page and the home rows offer them. A product a list gave without its varieties is loaded first: with varieties it
 * opens the sheet, else it goes in the cart. "+" stops at the stock (0 or less: no limit).
 * Logged out, a change calls [onLoginNeeded]; a failed one [onError]. The counts follow the
 * server's cart while [scope] lives.
 */
class ProductCartControls(
    scope: CoroutineScope,
    private val productDetailRepository: ProductDetailRepository,
    observeCartItemsUseCase: ObserveCartItemsUseCase,
    private val setCartItemCountUseCase: SetCartItemCountUseCase,
    private val sessionLocalDataSource: SessionLocalDataSource,
    private val onLoginNeeded: suspend () -> Unit,
    private val onError: suspend (String) -> Unit,
) {
    /** The cart's count of each product, and the sheet's product with its varieties' counts. */
    data class State(
        val productCounts: ImmutableMap<Int, Int> = persistentMapOf(),
        val variantProduct: Product? = null,
        val variantCounts: ImmutableMap<Int, Int> = persistentMapOf(),
        val isVariantSheetLoading: Boolean = false,
    )

    private val _state = MutableStateFlow(State())
    val state: StateFlow<State> = _state.asStateFlow()
    /**
     * The latest cart lines, kept so that openVariantSheet can compute variety counts at once
     * without waiting for the next emission.
     */
    private var cartItems: List<CartItem> = emptyList()

    init {
        scope.launch {
            // Runs until scope is cancelled. Each emission recomputes every product's count and,
            // while the sheet has a product, that product's variety counts.
            observeCartItemsUseCase().collect { items ->
                cartItems = items
                _state.update { state ->
                    state.copy(
                        productCounts = items.countsByProduct().toImmutableMap(),
                        variantCounts = state.variantProduct?.let { items.varietyCounts(it.id).toImmutableMap() }
                            ?: state.variantCounts,
                    )
                }
            }
        }
    }

    /**
     * Counts come from the cached lines, so the sheet shows the cart's state immediately. Opening
     * also clears the loading flag.
     */
    fun openVariantSheet(product: Product) = _state.update {
        it.copy(variantProduct = product, variantCounts = cartItems.varietyCounts(product.id).toImmutableMap(), isVariantSheetLoading = false)
    }

    /**
     * Only the product is cleared. variantCounts stay until the next opening overwrites them.
     */
    fun dismissVariantSheet() = _state.update { it.copy(variantProduct = null) }

    /** The full product of [productId] decides between the sheet and the cart. */
    suspend fun loadProductForVariantSheet(productId: Int) {
        // The flag is set before the request, and both outcomes clear it.
        _state.update { it.copy(isVariantSheetLoading = true) }
        when (val result = productDetailRepository.getProduct(productId)) {
            is AppResult.Success -> {
                _state.update { it.copy(isVariantSheetLoading = false) }
                // A product with variety attributes opens the sheet. A product without them gets
                // one more added, capped at its existingNumber.
                if (result.data.varietyAttributes.isNotEmpty()) openVariantSheet(result.data) else increment(productId, result.data.existingNumber)
            }
            is AppResult.Failure -> {
                _state.update { it.copy(isVariantSheetLoading = false) }
                onError(result.error.message ?: ERROR_CART)
            }
        }
    }

    /**
     * Example: with 3 in the cart and stock 3, limited(4, 3) gives 3, so the same count is sent
     * again. With stock 0 it gives 4.
     */
    suspend fun increment(productId: Int, stock: Int) = setCount(productId, null, limited(countOf(productId) + 1, stock))

    /**
     * The count never goes below 0. At 1, it sends 0, which removes the line.
     */
    suspend fun decrement(productId: Int) = setCount(productId, null, (countOf(productId) - 1).coerceAtLeast(0))

    /** Raises, lowers ([by] -1) or with [by] null deletes [variety] of the sheet's product. */
    suspend fun changeVariety(variety: ProductVariety, by: Int?) {
        val product = _state.value.variantProduct ?: return
        val current = _state.value.variantCounts[variety.id] ?: 0
        // Example: current 2, by -1 and stock 5 give 1. Current 5, by 1 and stock 5 give 5. A null
        // by always gives 0.
        val count = if (by == null) 0 else limited(current + by, variety.stockQuantity).coerceAtLeast(0)
        setCount(product.id, variety.id, count)
    }

    /** Sets the cart's count of [productId] (of its variety [varietyId] when given). */
    suspend fun setCount(productId: Int, varietyId: Int?, count: Int) {
        // A logged-out user is sent to login before any request is made.
        if (sessionLocalDataSource.currentAccessToken().isNullOrBlank()) {
            onLoginNeeded()
            return
        }
        val result = setCartItemCountUseCase(productId, varietyId, count)
        if (result is AppResult.Failure) onError(result.error.message ?: ERROR_CART)
    }

    /**
     * productCounts sum all of a product's variety lines.
     */
    private fun countOf(productId: Int): Int = _state.value.productCounts[productId] ?: 0

    /**
     * A stock of 0 or less passes the count through unchanged. Only a positive stock caps it.
     */
    private fun limited(count: Int, stock: Int): Int = if (stock > 0) minOf(count, stock) else count

    private companion object {
        /**
         * Passed to onError when a failure carries no message of its own.
         */
        const val ERROR_CART = "به‌روزرسانی سبد خرید ناموفق بود"
    }
}
