/*
 * The product page's state, plus the one-shot effects the view model sends. The state's lists and
 * maps are immutable collections with persistent empty defaults, so the state can only change
 * through copy.
 */
package co.brivedex.imis.feature.productdetail.presentation

import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.feature.productdetail.domain.model.ProductComment
import co.brivedex.imis.feature.productdetail.domain.model.ProductFaq
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.persistentMapOf

/**
 * A product page and its sub-pages: the product, its comments and its questions (each page loads
 * what it shows), the cart's counts by product id, and the variant sheet's product and counts.
 */
data class ProductDetailUiState(
    val isLoading: Boolean = false,
    val product: Product? = null,
    val error: String? = null,
    val comments: ImmutableList<ProductComment> = persistentListOf(),
    val questions: ImmutableList<ProductFaq> = persistentListOf(),
    val cartCount: Int = 0,
    val productCartCounts: ImmutableMap<Int, Int> = persistentMapOf(),
    val variantProduct: Product? = null,
    val variantCounts: ImmutableMap<Int, Int> = persistentMapOf(),
)

/**
 * Sent through a channel rather than held in state, so each effect is handled once instead of
 * being replayed after recomposition.
 */
sealed interface ProductDetailUiEffect {
    data object NavigateToLogin : ProductDetailUiEffect
    data class ShowError(val message: String) : ProductDetailUiEffect
}
