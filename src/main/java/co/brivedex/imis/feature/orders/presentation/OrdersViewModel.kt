package co.brivedex.imis.feature.orders.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.orders.domain.model.Order
import co.brivedex.imis.feature.orders.domain.usecase.GetOrderSummaryUseCase
import co.brivedex.imis.feature.orders.domain.usecase.GetOrdersUseCase
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/** The orders list: the selected status tab and search text pick the pages; totals follow the tab. */
@OptIn(ExperimentalCoroutinesApi::class)
class OrdersViewModel(
    private val getOrdersUseCase: GetOrdersUseCase,
    private val getOrderSummaryUseCase: GetOrderSummaryUseCase,
) : ViewModel() {

    private val _state = MutableStateFlow(OrdersUiState())
    val state = _state.asStateFlow()

    private val reloads = MutableStateFlow(0)
    private var shown = false

    /** A blank search sends no search filter. */
    val orders: Flow<PagingData<Order>> =
        combine(_state.map { it.selectedTab to it.searchQuery.trim() }.distinctUntilChanged(), reloads) { key, _ -> key }
            .flatMapLatest { (tab, search) -> getOrdersUseCase(tab.statuses, search.ifBlank { null }) }
            .cachedIn(viewModelScope)

    init {
        loadSummary()
    }

    fun onTabSelected(tab: OrderTab) {
        if (tab == _state.value.selectedTab) return
        _state.update { it.copy(selectedTab = tab, summary = null) }
        loadSummary()
    }

    fun onSearchChange(query: String) = _state.update { it.copy(searchQuery = query) }

    /** Each later showing (back from an order, which may have been cancelled) loads again. */
    fun onShown() {
        if (shown) {
            reloads.update { it + 1 }
            loadSummary()
        }
        shown = true
    }

    private fun loadSummary() {
        val tab = _state.value.selectedTab
        viewModelScope.launch {
            val result = getOrderSummaryUseCase(tab.statuses)
            if (result is AppResult.Success && _state.value.selectedTab == tab) {
                _state.update { it.copy(summary = result.data) }
            }
        }
    }
}
