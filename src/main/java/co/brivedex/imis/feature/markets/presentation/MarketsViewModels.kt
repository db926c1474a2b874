/*
 * Sets up the view models for the market screens. Three of them are LoadViewModel subclasses that
 * only supply a repository call as their loader. The detail one reads "marketId" from the route's
 * SavedStateHandle and asks for market 0 when it is absent. The comments view model holds its own
 * state and loads only when the route calls load with an id. The send view model binds the shared
 * SendCommentViewModel to repository.sendComment.
 */
package co.brivedex.imis.feature.markets.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.brivedex.imis.core.model.market.Market
import co.brivedex.imis.core.ui.state.LoadState
import co.brivedex.imis.core.ui.state.LoadViewModel
import co.brivedex.imis.core.ui.state.toLoadState
import co.brivedex.imis.feature.markets.domain.model.MarketComment
import co.brivedex.imis.feature.markets.domain.model.MarketDetail
import co.brivedex.imis.feature.markets.domain.repository.MarketsRepository
import co.brivedex.imis.feature.productdetail.presentation.SendCommentViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** All markets. */
class MarketsViewModel(repository: MarketsRepository) : LoadViewModel<List<Market>>({ repository.getMarkets(specialOnly = false) })

/** The featured markets. */
class SpecialMarketsViewModel(repository: MarketsRepository) : LoadViewModel<List<Market>>({ repository.getMarkets(specialOnly = true) })

/** The route's market (its marketId argument) with its products. */
class MarketDetailViewModel(
    savedStateHandle: SavedStateHandle,
    repository: MarketsRepository,
) : LoadViewModel<MarketDetail>({ repository.getMarket(savedStateHandle.get<Int>("marketId") ?: 0) })

/** A market's comments; the route loads them each time it shows, so a comment just sent is there. */
class MarketCommentsViewModel(private val repository: MarketsRepository) : ViewModel() {
    // Starts as Loading, so the screen shows progress until the route's first load call finishes.
    private val _state = MutableStateFlow<LoadState<List<MarketComment>>>(LoadState.Loading)
    val state: StateFlow<LoadState<List<MarketComment>>> = _state.asStateFlow()

    // Each call goes back to Loading first, so a retry or a new visit shows progress instead of
    // the old list. Earlier coroutines are not cancelled, so with overlapping calls the one that
    // finishes last sets the state.
    fun load(marketId: Int) {
        _state.value = LoadState.Loading
        viewModelScope.launch {
            // Runs in viewModelScope, so the request is cancelled when the view model is cleared;
            // toLoadState turns the repository result into the state the screen reads.
            _state.value = repository.getComments(marketId).toLoadState()
        }
    }
}

/** Writing a comment on a market: a text and a rate of 1 to 5; sending needs a non-blank text. */
class MarketSendCommentViewModel(repository: MarketsRepository) : SendCommentViewModel(repository::sendComment)
