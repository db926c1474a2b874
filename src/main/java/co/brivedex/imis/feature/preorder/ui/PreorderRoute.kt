/*
 * Connects PreorderViewModel to PreorderScreen: it collects the load state in a lifecycle-aware
 * way and passes the view model's load as the retry action. Product clicks and back go straight to
 * the caller.
 */
package co.brivedex.imis.feature.preorder.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.brivedex.imis.feature.preorder.presentation.PreorderViewModel

@Composable
fun PreorderRoute(
    onProductClick: (Int) -> Unit,
    onBackClick: () -> Unit,
    viewModel: PreorderViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    PreorderScreen(
        state = state,
        onProductClick = onProductClick,
        onRetry = viewModel::load,
        onBackClick = onBackClick,
    )
}
