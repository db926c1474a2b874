package co.brivedex.imis.feature.orders.presentation

import androidx.compose.runtime.Stable
import co.brivedex.imis.feature.orders.domain.model.OrderSummary

/** [summary] holds the selected tab's totals; null until they load or when they fail to. */
@Stable
data class OrdersUiState(
    val selectedTab: OrderTab = OrderTab.All,
    val searchQuery: String = "",
    val summary: OrderSummary? = null,
)
