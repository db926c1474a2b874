/*
 * Connects SearchViewModel to SearchScreen: it collects the state with lifecycle awareness, shows
 * the view model's messages in the app snackbar and passes the navigation callbacks through.
 */
package co.brivedex.imis.feature.search.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.search.presentation.SearchViewModel

/** Product and market search. A guest's tap on a bookmark goes to login. */
@Composable
fun SearchRoute(
    onProductClick: (Int) -> Unit,
    onMarketClick: (Int) -> Unit,
    onContactClick: () -> Unit,
    onLoginClick: () -> Unit,
    onCartClick: () -> Unit,
    onBackClick: () -> Unit,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the screen is below the STARTED state.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val snackbar = LocalImisSnackbar.current
    CollectUiEffect(viewModel.messages) { snackbar.show(it) }
    // The bookmark tap is gated here on state.isLoggedIn: a guest is sent to onLoginClick, and the
    // view model never sends the toggle.
    SearchScreen(
        state = state,
        onQueryChange = viewModel::onQueryChange,
        onProductClick = onProductClick,
        onMarketClick = onMarketClick,
        onToggleFavorite = { id -> if (state.isLoggedIn) viewModel.onToggleFavorite(id) else onLoginClick() },
        onContactClick = onContactClick,
        onCartClick = onCartClick,
        onBackClick = onBackClick,
    )
}
