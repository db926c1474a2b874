package co.brivedex.imis.feature.orders.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import co.brivedex.imis.feature.orders.presentation.OrdersViewModel

@Composable
fun OrdersRoute(
    onOrderClick: (Int) -> Unit,
    onNavigateBack: () -> Unit,
    viewModel: OrdersViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    val orders = viewModel.orders.collectAsLazyPagingItems()
    // Runs each time the list is shown, so coming back from an order loads the list again.
    LaunchedEffect(Unit) { viewModel.onShown() }
    OrdersScreen(
        state = state,
        orders = orders,
        onTabSelected = viewModel::onTabSelected,
        onSearchChange = viewModel::onSearchChange,
        onOrderClick = onOrderClick,
        onNavigateBack = onNavigateBack,
    )
}
