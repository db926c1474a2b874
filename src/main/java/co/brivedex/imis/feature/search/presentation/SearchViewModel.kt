/*
 * Drives the search page from the typed text. Each change cancels the previous search job. A blank
 * text then clears the results; any other text marks loading and launches a repository search,
 * whose outcome fills in products and markets or an error. Login status mirrors the session's
 * access token, and the route uses it to gate bookmarks. A favourite toggle either patches one
 * product in place or sends a failure text to a one-shot message channel.
 */
package co.brivedex.imis.feature.search.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.datastore.session.SessionLocalDataSource
import co.brivedex.imis.core.model.market.Market
import co.brivedex.imis.core.model.product.Product
import co.brivedex.imis.feature.favorites.domain.repository.FavoritesRepository
import co.brivedex.imis.feature.search.domain.repository.SearchRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The search page. Results belong to [query]; error is text for the user. */
data class SearchUiState(
    val query: String = "",
    val isLoading: Boolean = false,
    val products: List<Product> = emptyList(),
    val markets: List<Market> = emptyList(),
    val error: String? = null,
    val isLoggedIn: Boolean = false,
)

/** Searches as the text changes: a newer text cancels the search of the older one; a blank one shows nothing. */
class SearchViewModel(
    private val searchRepository: SearchRepository,
    private val favoritesRepository: FavoritesRepository,
    sessionLocalDataSource: SessionLocalDataSource,
) : ViewModel() {

    private val _state = MutableStateFlow(SearchUiState())
    val state: StateFlow<SearchUiState> = _state.asStateFlow()

    /**
     * Buffered, so a failure sent while nothing is collecting waits in the buffer instead of
     * suspending the toggle coroutine; receiveAsFlow hands each text to a single collector.
     */
    private val _messages = Channel<String>(Channel.BUFFERED)
    /** Texts for a snackbar: a favourite toggle that failed. */
    val messages: Flow<String> = _messages.receiveAsFlow()

    /**
     * Kept only so the next onQueryChange can cancel the search for the older text.
     */
    private var searchJob: Job? = null

    init {
        viewModelScope.launch {
            // Any non-null token counts as logged in. This collector is the only code that sets
            // isLoggedIn.
            sessionLocalDataSource.accessToken.collect { token -> _state.update { it.copy(isLoggedIn = token != null) } }
        }
    }

    fun onQueryChange(query: String) {
        // Cancelled before the blank check, so clearing the field also stops a search that is
        // still running.
        searchJob?.cancel()
        // Only the trimmed text is searched, while the state keeps the raw query so the field
        // shows what was typed; for example, "  tea " searches "tea".
        val text = query.trim()
        if (text.isEmpty()) {
            // Builds a fresh state that drops results, loading and error, but carries isLoggedIn
            // over, since only the token collector sets it.
            _state.update { SearchUiState(query = query, isLoggedIn = it.isLoggedIn) }
            return
        }
        // The old products and markets stay in the state while loading; the screen shows the
        // spinner in their place.
        _state.update { it.copy(query = query, isLoading = true, error = null) }
        searchJob = viewModelScope.launch {
            when (val result = searchRepository.search(text)) {
                is AppResult.Success -> _state.update {
                    it.copy(isLoading = false, products = result.data.products, markets = result.data.markets)
                }
                is AppResult.Failure -> _state.update {
                    // A failure clears the results so that no results from an earlier query remain
                    // beside the error; the Persian fallback text covers a null message.
                    it.copy(isLoading = false, products = emptyList(), markets = emptyList(), error = result.error.message ?: "جستجو ناموفق بود")
                }
            }
        }
    }

    /** The product's bookmark follows the server's answer. */
    fun onToggleFavorite(productId: Int) {
        // New searches do not cancel this. Only the product with a matching id takes the returned
        // bookmark flag, and a product that is no longer in the results is left alone.
        viewModelScope.launch {
            when (val result = favoritesRepository.toggleFavorite(productId)) {
                is AppResult.Success -> _state.update { state ->
                    state.copy(products = state.products.map { if (it.id == productId) it.copy(isBookmarked = result.data) else it })
                }
                is AppResult.Failure -> _messages.send(result.error.message ?: "تغییر علاقه‌مندی ناموفق بود")
            }
        }
    }
}
