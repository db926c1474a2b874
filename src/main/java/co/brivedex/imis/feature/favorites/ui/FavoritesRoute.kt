/*
 * Connects FavoritesViewModel to FavoritesScreen. It collects the state, loads on entry and relays
 * the ViewModel's one-off messages to the app snackbar. Navigation callbacks pass straight
 * through, while toggles and retries go back to the ViewModel.
 */
package co.brivedex.imis.feature.favorites.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.favorites.presentation.FavoritesViewModel

@Composable
fun FavoritesRoute(
    onProductClick: (Int) -> Unit,
    onMarketClick: (Int) -> Unit,
    onBackClick: () -> Unit,
    onContactClick: () -> Unit,
    viewModel: FavoritesViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbar = LocalImisSnackbar.current
    // Runs each time the page is shown, so a product taken out of the favourites elsewhere is gone.
    LaunchedEffect(Unit) { viewModel.load() }
    // Each failed-toggle message is shown once as a snackbar and is never kept in the state.
    CollectUiEffect(viewModel.messages) { snackbar.show(it) }
    FavoritesScreen(
        state = state,
        onProductClick = onProductClick,
        onMarketClick = onMarketClick,
        onToggleFavorite = viewModel::onToggleFavorite,
        onContactClick = onContactClick,
        onRetry = viewModel::load,
        onBackClick = onBackClick,
    )
}
