package co.brivedex.imis.feature.home.presentation

import co.brivedex.imis.feature.cart.presentation.ProductCartControls
import co.brivedex.imis.feature.home.domain.model.RichHomeSection
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * The home feed. error is text for the user; the screen shows it in place of the feed while no
 * section is loaded, else as a message until DismissError. htmlContentBaseUrl is where relative
 * links in a banner's description page resolve. cart holds the product rows' cart counts and the
 * variant sheet.
 */
data class HomeUiState(
    val isLoading: Boolean = false,
    val sections: ImmutableList<RichHomeSection> = persistentListOf(),
    val error: String? = null,
    val cartCount: Int = 0,
    val isLoggedIn: Boolean = false,
    val htmlContentBaseUrl: String? = null,
    val cart: ProductCartControls.State = ProductCartControls.State(),
)
