/*
 * Defines every action the home screen can report, as one sealed type. Parameterless actions are
 * singleton data objects. Actions about a specific item are data classes that carry its
 * identifier. Because data classes compare by value, two events with the same fields are equal.
 */
package co.brivedex.imis.feature.home.presentation

import co.brivedex.imis.feature.home.domain.model.HomeBanner

/**
 * Being sealed, all implementations are known at compile time, so a `when` over this type can be
 * exhaustive without an else branch.
 */
sealed interface HomeUiEvent {
    data object Refresh : HomeUiEvent
    data object DismissError : HomeUiEvent
    data object DismissVariantDialog : HomeUiEvent
    data object ProceedToCheckoutClicked : HomeUiEvent

    // ── Club section ──────────────────────────────────────────────────────────
    data object ClubLoginClicked : HomeUiEvent
    data object ClubOrdersClicked : HomeUiEvent
    data object ClubEditProfileClicked : HomeUiEvent
    data object ClubScanBarcodeClicked : HomeUiEvent

    data class ProductClicked(val productId: Int) : HomeUiEvent
    data class BannerTapped(val banner: HomeBanner) : HomeUiEvent
    data class CategoryClicked(val categoryId: Int, val title: String) : HomeUiEvent
    data class BrandClicked(val brandId: Int) : HomeUiEvent
    data class MarketClicked(val marketId: Int) : HomeUiEvent
    /**
     * Unlike the other item clicks, gifts are identified by a String rather than an Int.
     */
    data class GiftClicked(val giftId: String) : HomeUiEvent
    data class BlogPostClicked(val postId: Int) : HomeUiEvent

    // ── See-all ───────────────────────────────────────────────────────────────
    data class SeeAllMarketsClicked(val query: String? = null) : HomeUiEvent
    data class SeeAllBrandsClicked(val query: String? = null) : HomeUiEvent
    data class SeeAllGiftsClicked(val sectionTitle: String? = null) : HomeUiEvent
    data class SeeAllBlogPostsClicked(val sectionTitle: String? = null, val categoryId: Int? = null) : HomeUiEvent
    data class SeeAllProductsClicked(
        val categoryId: Int? = null,
        val sortBy: String? = null,
        val sortOrder: String? = null,
    ) : HomeUiEvent

    // ── Quick-access items ────────────────────────────────────────────────────
    data class QuickItemClicked(
        val typeTitle: String?,
        val title: String? = null,
        val data: String? = null,
    ) : HomeUiEvent

    data object SearchClicked : HomeUiEvent
    data object CartClicked : HomeUiEvent
    data object NotificationsClicked : HomeUiEvent

    // ── Cart management ───────────────────────────────────────────────────────
    data class IncrementProductInCart(val productId: Int) : HomeUiEvent

    data class DecrementProductInCart(val productId: Int) : HomeUiEvent

    data class RemoveProductFromCart(val productId: Int) : HomeUiEvent

    data class ToggleFavoriteClicked(val productId: Int) : HomeUiEvent

    /**
     * This is the only variant event that carries both the product and the variety id.
     */
    data class VariantSelected(val productId: Int, val varietyId: Int) : HomeUiEvent

    /**
     * Variant quantity events are keyed by `varietyId` alone, with no product id.
     */
    data class DecrementVariant(val varietyId: Int) : HomeUiEvent

    data class IncrementVariant(val varietyId: Int) : HomeUiEvent

    data class DeleteVariant(val varietyId: Int) : HomeUiEvent

    data class AddToCartClicked(val productId: Int) : HomeUiEvent
}
