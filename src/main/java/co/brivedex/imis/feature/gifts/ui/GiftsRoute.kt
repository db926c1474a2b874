/*
 * Hooks GiftsViewModel to GiftsScreen. The filter state is collected with lifecycle awareness and
 * the paged gifts as LazyPagingItems, and group and query changes go straight back to the
 * ViewModel.
 */
package co.brivedex.imis.feature.gifts.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.paging.compose.collectAsLazyPagingItems
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.feature.gifts.presentation.GiftsViewModel

/**
 * The club's gifts. Without [onBackClick] (gifts opened as a tab) there is no back button; a
 * blank [initialTitle] shows the gifts' name.
 */
@Composable
fun GiftsRoute(
    onBackClick: (() -> Unit)? = null,
    initialTitle: String? = null,
    viewModel: GiftsViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // collectAsLazyPagingItems follows the flow as flatMapLatest swaps pagers, so a new filter
    // shows fresh pages.
    val gifts = viewModel.gifts.collectAsLazyPagingItems()
    GiftsScreen(
        title = initialTitle?.takeIf { it.isNotBlank() } ?: stringResource(R.string.nav_gifts),
        state = state,
        gifts = gifts,
        onGroupSelected = viewModel::onGroupSelected,
        onQueryChange = viewModel::onQueryChange,
        onBackClick = onBackClick,
    )
}
