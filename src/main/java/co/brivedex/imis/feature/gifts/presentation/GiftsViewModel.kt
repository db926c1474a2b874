/*
 * Keeps the gifts filter state and derives the paged gift list from it. Each change of group or
 * trimmed query switches to a new pager through flatMapLatest, which cancels the old one. cachedIn
 * keeps the loaded pages in viewModelScope, so collectors that come back reuse them instead of
 * loading again.
 */
package co.brivedex.imis.feature.gifts.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.gifts.domain.model.Gift
import co.brivedex.imis.feature.gifts.domain.model.GiftGroup
import co.brivedex.imis.feature.gifts.domain.repository.GiftsRepository
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The gift groups to filter by, the chosen one (null: all) and the search text. */
data class GiftsUiState(
    val groups: List<GiftGroup> = emptyList(),
    val selectedGroupId: Int? = null,
    val query: String = "",
)

/** The gifts: the chosen group and search text pick the pages; a blank text sends none. */
@OptIn(ExperimentalCoroutinesApi::class)
class GiftsViewModel(
    private val giftsRepository: GiftsRepository,
) : ViewModel() {

    private val _state = MutableStateFlow(GiftsUiState())
    val state: StateFlow<GiftsUiState> = _state.asStateFlow()

    /**
     * The pair is compared after trimming, so adding a trailing space does not reload. A blank
     * query is sent as null, so "  " and "" both ask for all gifts.
     */
    val gifts: Flow<PagingData<Gift>> =
        _state.map { it.selectedGroupId to it.query.trim() }.distinctUntilChanged()
            .flatMapLatest { (groupId, query) -> giftsRepository.getGiftsPager(groupId, query.ifBlank { null }) }
            .cachedIn(viewModelScope)

    init {
        // Without groups the gifts still show, only with no chips to filter by.
        viewModelScope.launch {
            val result = giftsRepository.getGiftGroups()
            // Only a success changes the state; a failure is dropped without a message.
            if (result is AppResult.Success) _state.update { it.copy(groups = result.data) }
        }
    }

    /**
     * Null selects all groups; the gifts flow reacts through the state.
     */
    fun onGroupSelected(groupId: Int?) = _state.update { it.copy(selectedGroupId = groupId) }

    /**
     * The state keeps the untrimmed text for the input field, while the pager sees the trimmed
     * one.
     */
    fun onQueryChange(query: String) = _state.update { it.copy(query = query) }
}
