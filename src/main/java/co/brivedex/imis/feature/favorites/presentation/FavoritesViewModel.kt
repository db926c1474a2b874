/*
 * Holds the favourites page state for Compose. load sets the loading flag and asks the repository.
 * On success it replaces the whole state; on failure it keeps the lists and sets an error. A
 * successful toggle runs load again, while a failed toggle sends its message through a buffered
 * channel for a one-off snackbar. Both run in viewModelScope, so they stop when the ViewModel is
 * cleared.
 */
package co.brivedex.imis.feature.favorites.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.model.market.Market
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.feature.favorites.domain.repository.FavoritesRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The favourites page. error is text for the user, shown in place of the lists. */
data class FavoritesUiState(
    val isLoading: Boolean = false,
    val products: List<Product> = emptyList(),
    val markets: List<Market> = emptyList(),
    val error: String? = null,
)

/** Loads the user's favourites; a product taken out of them leaves the list, as the server's list is read again. */
class FavoritesViewModel(
    private val favoritesRepository: FavoritesRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(FavoritesUiState())
    val state: StateFlow<FavoritesUiState> = _state.asStateFlow()

    /**
     * With BUFFERED, send does not suspend while no collector is attached, up to the buffer size;
     * receiveAsFlow hands each message to one collector only.
     */
    private val _messages = Channel<String>(Channel.BUFFERED)
    /** Texts for a snackbar: a toggle that failed. */
    val messages: Flow<String> = _messages.receiveAsFlow()

    fun load() {
        // The flag is set before launching, so the screen can show loading at once; existing lists
        // and any earlier error are left as they are.
        _state.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            when (val result = favoritesRepository.getFavorites()) {
                is AppResult.Success -> _state.update {
                    // A fresh FavoritesUiState resets isLoading to false and clears any earlier
                    // error along with setting the new lists.
                    FavoritesUiState(products = result.data.products, markets = result.data.markets)
                }
                is AppResult.Failure -> _state.update {
                    // Earlier lists stay in state; the fixed fallback text is used only when the
                    // error carries no message.
                    it.copy(isLoading = false, error = result.error.message ?: "دریافت علاقه‌مندی‌ها ناموفق بود")
                }
            }
        }
    }

    fun onToggleFavorite(productId: Int) {
        viewModelScope.launch {
            // Nothing changes on screen before the server answers. On success the list is fetched
            // again, so a removed item disappears only after that reload.
            when (val result = favoritesRepository.toggleFavorite(productId)) {
                is AppResult.Success -> load()
                is AppResult.Failure -> _messages.send(result.error.message ?: "تغییر علاقه‌مندی ناموفق بود")
            }
        }
    }
}
